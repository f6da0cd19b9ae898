package accessibility;

import android.view.accessibility.AccessibilityManager;

import snackbar.SnackbarManager;

/**
 * Stand-in for the accessibility compat helper: the time a text snackbar of the given length
 * (LENGTH_SHORT -1, LENGTH_LONG 0, or milliseconds) stays, as the manager recommends it.
 */
public final class Accessibility {
    private Accessibility() {
    }

    public static int recommendedTimeout(AccessibilityManager manager, int duration) {
        int millis = duration == -1 ? SnackbarManager.SHORT_MILLIS : duration == 0 ? SnackbarManager.LONG_MILLIS : duration;
        return manager.getRecommendedTimeoutMillis(millis,
                AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }
}
