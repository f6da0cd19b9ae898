package result;

/** Stand-in for the result launcher: hands on to androidx.activity's ActivityResultLauncher. */
public final class ActivityResultLauncher {
    public final androidx.activity.result.ActivityResultLauncher<Object> launcher;

    public ActivityResultLauncher(androidx.activity.result.ActivityResultLauncher<Object> launcher) {
        this.launcher = launcher;
    }

    public void launch(Object input) {
        launcher.launch(input);
    }
}
