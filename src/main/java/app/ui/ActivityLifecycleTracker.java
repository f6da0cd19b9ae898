/*
 * Counts live activities on the application object and, when a finishing activity brings that
 * count to zero or below, deletes all WebView cookies and web storage so the web session does not
 * outlive the last screen. The create callback increments MungiApplication.liveActivityCount and
 * the destroy callback decrements it; the other callbacks only check their arguments for null.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.elbevex.weberp.MungiApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The count lives on the application object; this tracker only adjusts it.
     */
    public final MungiApplication app;

    public ActivityLifecycleTracker(MungiApplication mungiApplication) {
        this.app = mungiApplication;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Lifecycle callbacks arrive on the main thread, so the plain increment is not raced.
        this.app.liveActivityCount++;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        MungiApplication mungiApplication = this.app;
        // Decrementing before the check drops the activity being destroyed; e.g. one live activity
        // becomes 0 and the wipe runs. A non-finishing destroy, such as a configuration change,
        // still decrements, and the recreated activity's create callback adds it back.
        mungiApplication.liveActivityCount--;
        // Clear the web session once the last activity finishes
        if (activity.isFinishing() && mungiApplication.liveActivityCount <= 0) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                // A null callback starts the removal without reporting when it completes; flush
                // then writes the cookie store to persistent storage.
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            } catch (Throwable ignored) {
            }
            // A separate try block means a failure clearing cookies still lets web storage be
            // cleared; every Throwable is swallowed.
            try {
                WebStorage.getInstance().deleteAllData();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
