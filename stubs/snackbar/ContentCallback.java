package snackbar;

/** Stand-in for the snackbar manager's callback: the manager tells a snackbar to show or to go. */
public interface ContentCallback {
    void show();

    void dismiss(int event);
}
