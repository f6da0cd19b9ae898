package accessibility;

import android.view.accessibility.AccessibilityManager;

import snackbar.SnackbarManager;

/**
 * Stand-in for the accessibility compat helper: the time a text snackbar of the given length
 * (LENGTH_SHORT, LENGTH_LONG or milliseconds) stays, as the manager recommends it.
 */
public final class Accessibility {
    private Accessibility() {
    }

    public static int recommendedTimeout(AccessibilityManager manager, int duration) {
        return manager.getRecommendedTimeoutMillis(SnackbarManager.lengthMillis(duration),
                AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }
}
