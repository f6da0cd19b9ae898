/*
 * Runnable for the UI thread that carries one connectivity result to MainActivity.
 */
package tasks;

import android.view.View;

import com.elbevex.weberp.MainActivity;
import com.elbevex.weberp.R;

/**
 * Reacts to a connectivity change on the UI thread: a lost connection is reported in a snackbar,
 * a regained one reloads while the no-internet panel shows.
 */
public final class MainUiUpdateTask implements Runnable {
    public final MainActivity activity;
    public final boolean online;

    public MainUiUpdateTask(MainActivity activity, boolean online) {
        this.activity = activity;
        this.online = online;
    }

    @Override
    public void run() {
        // A loss is only announced; the page on screen stays.
        if (!online) {
            activity.showSnackbar(activity.getString(R.string.connection_lost));
        } else if (activity.binding.includeNoInternet.getRoot().getVisibility() == View.VISIBLE) {
            activity.loadHomePageOrShowNoInternet();
        }
    }
}
