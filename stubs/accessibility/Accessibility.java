package accessibility;

import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import snackbar.SnackbarManager;

/**
 * Stand-in for the accessibility compat helper: the time a text snackbar of the given length
 * (LENGTH_SHORT, LENGTH_LONG or milliseconds) stays, as the manager recommends it.
 */
public final class Accessibility {
    private Accessibility() {
    }

    public static int recommendedTimeout(AccessibilityManager manager, int duration) {
        int millis = duration == BaseTransientBottomBar.LENGTH_SHORT ? SnackbarManager.SHORT_MILLIS
                : duration == BaseTransientBottomBar.LENGTH_LONG ? SnackbarManager.LONG_MILLIS : duration;
        return manager.getRecommendedTimeoutMillis(millis,
                AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }
}
