package splash;

import android.app.Activity;
import android.util.TypedValue;

import com.elbevex.weberp.R;

/**
 * Stand-in for the splash screen compat installer: install moves the activity from its splash
 * theme to the theme the splash theme names as postSplashScreenTheme.
 */
public class SplashScreenLegacy {
    public final Activity activity;

    public SplashScreenLegacy(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(R.attr.postSplashScreenTheme, value, true)) {
            // Applied even when resourceId is 0; androidx sets the theme only for a non-zero id.
            activity.setTheme(value.resourceId);
        }
    }
}
