package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.elbevex.weberp.MungiApplication;

import k2.f_2;

/**
 * Counts live activities and clears the web session when the last one is finally destroyed.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final MungiApplication app;

    public ActivityLifecycleTracker(MungiApplication mungiApplication) {
        this.app = mungiApplication;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        f_2.A(activity, "activity");
        // Incremented on create and decremented on destroy, so this counts created activities that
        // are not yet destroyed, not started ones.
        this.app.startedActivityCount++;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        f_2.A(activity, "activity");
        MungiApplication mungiApplication = this.app;
        mungiApplication.startedActivityCount--;
        // Clear the web session once the last activity finishes
        if (activity.isFinishing() && mungiApplication.startedActivityCount <= 0) {
            try {
                CookieManager instance = CookieManager.getInstance();
                instance.removeAllCookies(null);
                instance.flush();
            } catch (Throwable ignored) {
            }
            try {
                WebStorage.getInstance().deleteAllData();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        f_2.A(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        f_2.A(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        f_2.A(activity, "activity");
        f_2.A(bundle, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        f_2.A(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        f_2.A(activity, "activity");
    }
}
