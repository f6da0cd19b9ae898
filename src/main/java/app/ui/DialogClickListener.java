/*
 * Handles dialog button clicks for the splash and main screens, with kind choosing the action: 0
 * dismisses the dialog and reruns the splash screen's connection check, 1 closes the splash
 * activity's task affinity, and any other value does the same for the main activity.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.elbevex.weberp.MainActivity;
import com.elbevex.weberp.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Must agree with owner's type: 0 and 1 cast owner to SplashActivity, others to MainActivity,
     * and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity owner;

    public DialogClickListener(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        AppCompatActivity owner = this.owner;
        switch (kind) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) owner;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // The dialog is closed before the check runs, so it is gone whatever the check
                // does next.
                dialogInterface.dismiss();
                splashActivity.checkConnectionAndProceed();
                return;
            case 1:
                Activity splashActivity2 = (SplashActivity) owner;
                Intrinsics.checkNotNullParameter(splashActivity2, "this$0");
                // finishAffinity finishes this activity and the activities below it in the task
                // with the same affinity.
                splashActivity2.finishAffinity();
                return;
            default:
                Activity mainActivity = (MainActivity) owner;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.finishAffinity();
                return;
        }
    }
}
