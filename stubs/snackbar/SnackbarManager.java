package snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Stand-in for Material's snackbar queue: one snackbar showing, one waiting next. Timeouts run on
 * the handler with the record as their token; a dismissed snackbar hands over to the next one.
 */
public final class SnackbarManager {
    public static final int SHORT_MILLIS = 1500;
    public static final int LONG_MILLIS = 2750;

    private static SnackbarManager instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SnackbarRecord currentSnackbar;
    public SnackbarRecord nextSnackbar;

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public boolean isCurrentSnackbar(ContentCallback callback) {
        return currentSnackbar != null && callback != null && currentSnackbar.callback.get() == callback;
    }

    /** LENGTH_SHORT and LENGTH_LONG in milliseconds; any other duration already is. */
    public static int lengthMillis(int duration) {
        // Zero or any other non-positive value comes back unchanged, so its timeout fires on the
        // next loop turn; Material's manager times every non-positive duration except LENGTH_SHORT
        // as LONG_MILLIS.
        return duration == BaseTransientBottomBar.LENGTH_SHORT ? SHORT_MILLIS
                : duration == BaseTransientBottomBar.LENGTH_LONG ? LONG_MILLIS : duration;
    }

    /** LENGTH_INDEFINITE never times out; LENGTH_SHORT and LENGTH_LONG have fixed times. */
    public void scheduleTimeout(SnackbarRecord record) {
        if (record.duration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            return;
        }
        int millis = lengthMillis(record.duration);
        handler.removeCallbacksAndMessages(record);
        handler.postAtTime(() -> {
            synchronized (lock) {
                if (record == currentSnackbar || record == nextSnackbar) {
                    cancelSnackbar(record, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);
                }
            }
        }, record, SystemClock.uptimeMillis() + millis);
    }

    /** Asks the record's snackbar to go; false when that snackbar no longer exists. */
    public boolean cancelSnackbar(SnackbarRecord record, int event) {
        ContentCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNextSnackbar() {
        while (nextSnackbar != null) {
            currentSnackbar = nextSnackbar;
            nextSnackbar = null;
            ContentCallback callback = currentSnackbar.callback.get();
            if (callback != null) {
                callback.show();
                return;
            }
            currentSnackbar = null;
        }
    }

    public void onShown(ContentCallback callback) {
        synchronized (lock) {
            if (isCurrentSnackbar(callback)) {
                scheduleTimeout(currentSnackbar);
            }
        }
    }

    public void onDismissed(ContentCallback callback) {
        synchronized (lock) {
            if (isCurrentSnackbar(callback)) {
                currentSnackbar = null;
                showNextSnackbar();
            } else if (nextSnackbar != null && nextSnackbar.callback.get() == callback) {
                nextSnackbar = null;
            }
        }
    }
}
