package splash;

import android.app.Activity;

/** Stand-in for the API 31+ splash screen installer: the same theme switch as the legacy one. */
public final class SplashScreenApi31 extends SplashScreenLegacy {
    public SplashScreenApi31(Activity activity) {
        super(activity);
    }
}
