package snackbar;

import java.lang.ref.WeakReference;

/** Stand-in for the snackbar manager's queue entry: a duration and a weakly held callback. */
public final class SnackbarRecord {
    public int duration;
    public final WeakReference<ContentCallback> callback;

    public SnackbarRecord(int duration, ContentCallback callback) {
        this.duration = duration;
        this.callback = new WeakReference<>(callback);
    }
}
