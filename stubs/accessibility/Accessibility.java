package accessibility;

import android.view.accessibility.AccessibilityManager;

/** Stand-in for the accessibility compat helper: the manager's recommended timeout for a text snackbar. */
public final class Accessibility {
    private Accessibility() {
    }

    public static int recommendedTimeout(AccessibilityManager manager, int duration) {
        return manager.getRecommendedTimeoutMillis(duration,
                AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }
}
