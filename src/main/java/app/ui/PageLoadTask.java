/*
 * Runnable tasks posted for the main screen's page loading, picked by kind. Kind 0 starts the home
 * page load; kind 1 shows the loading overlay with the normal loading text and arms an 8-second
 * timer on mainHandler; any other kind, which is what that timer runs, swaps the text for the
 * long-load message. The activity's timeoutRunnable field holds the armed timer so the next kind 1
 * run can cancel it.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import com.elbevex.weberp.MainActivity;
import com.elbevex.weberp.R;

import databinding.ActivityMainBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PageLoadTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public PageLoadTask(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.loadHomePageOrShowNoInternet();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                if (activityMainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Resets text that an earlier long-load timer may have changed.
                activityMainBinding.loadingText.setText(R.string.loading_page);
                ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                if (activityMainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View loadingOverlay = activityMainBinding2.loadingOverlay;
                Intrinsics.checkNotNullExpressionValue(loadingOverlay, "binding.loadingOverlay");
                // The overlay is shown before the timer is armed.
                loadingOverlay.setVisibility(View.VISIBLE);
                // Cancelling the earlier timer means only the latest load's timer fires; e.g. two
                // loads 5 seconds apart show the long message 8 seconds after the second, not 3
                // seconds after it.
                PageLoadTask pendingLongLoadTask = mainActivity.timeoutRunnable;
                Handler handler = mainActivity.mainHandler;
                if (pendingLongLoadTask != null) {
                    handler.removeCallbacks(pendingLongLoadTask);
                }
                // After 8 seconds the loading text switches to the long-load message
                PageLoadTask longLoadTask = new PageLoadTask(mainActivity, 2);
                // Stored so the next kind 1 run can find and cancel this timer.
                mainActivity.timeoutRunnable = longLoadTask;
                handler.postDelayed(longLoadTask, 8000L);
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ActivityMainBinding activityMainBinding3 = mainActivity.binding;
                if (activityMainBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Only the text changes; the overlay stays as kind 1 left it.
                activityMainBinding3.loadingText.setText(R.string.loading_page_long);
                return;
        }
    }
}
