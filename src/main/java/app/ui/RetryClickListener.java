/*
 * Click listener for retry controls on the main screen; both branches start the home page load
 * again, so kind changes nothing about the action.
 */
package app.ui;

import android.view.View;

import com.elbevex.weberp.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener implements View.OnClickListener {
    /**
     * Any value behaves alike: branch 0 and the default both call loadHomePageOrShowNoInternet.
     */
    public final int kind;
    public final MainActivity activity;

    public RetryClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.loadHomePageOrShowNoInternet();
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.loadHomePageOrShowNoInternet();
                return;
        }
    }
}
