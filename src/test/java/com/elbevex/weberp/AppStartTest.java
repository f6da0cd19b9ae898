/*
 * Checks that session cookies are dropped when the app crashes or its last activity finishes. It
 * also checks that the splash screen opens MainActivity when online, or holds a single
 * retry-or-exit dialog when offline.
 */
package com.elbevex.weberp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Application start, session wipes and the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static final String URL = "https://portal.example/erp";

    static void setCookie() {
        CookieManager.getInstance().setCookie(URL, "session=1");
    }

    static boolean hasCookie() {
        return CookieManager.getInstance().getCookie(URL) != null;
    }

    @Test
    public void crashWipesSessionThenHandsErrorToEarlierHandler() {
        // The previous handler is saved and restored in finally, so this test's handlers do not
        // leak into other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Object[] received = new Object[2];
        // Installed before onCreate, this recorder becomes the earlier handler the application's
        // own handler must forward to. If the cookie is still set when it runs, it stores a marker
        // string instead of the thread, which fails the assertSame below.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            received[0] = hasCookie() ? "cookie still set" : thread;
            received[1] = error;
        });
        try {
            // onCreate is run by hand here so that it wraps the recorder installed just above.
            RuntimeEnvironment.getApplication().onCreate();
            setCookie();
            Throwable error = new IllegalStateException("boom");
            // The current default is now the application's handler, not the recorder.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            assertSame(Thread.currentThread(), received[0]);
            assertSame(error, received[1]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void onlyTheLastFinishingActivityWipesSession() {
        // Two live MainActivity instances: finishing the first must keep the cookie, and finishing
        // the second, the last one, clears it.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        setCookie();
        first.get().finish();
        first.pause().stop().destroy();
        assertTrue(hasCookie());
        second.get().finish();
        second.pause().stop().destroy();
        assertFalse(hasCookie());
    }

    @Test
    public void splashOnlineInstallsAppThemeAndStartsMain() {
        Network.setOnline(true);
        // With the network online, setup alone switches the splash to the app theme, starts
        // MainActivity and finishes the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(R.style.Theme_Weberp, splash.getThemeResId());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOfflineShowsOneDialogWithRetryAndExit() {
        Network.setOnline(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        // Retry while still offline must replace the dialog rather than stack a second one, and
        // start nothing.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        long showing = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
        assertEquals(1, showing);
        assertNull(shadowOf(splash).getNextStartedActivity());

        AlertDialog retried = (AlertDialog) ShadowDialog.getLatestDialog();
        Network.setOnline(true);
        click(retried, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Network.setOnline(false);
        // Running the check again offline brings the dialog back, so the exit button can be tried.
        splash.checkConnectionAndProceed();
        AlertDialog exitDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(exitDialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        // Destroying the activity must also close the dialog it showed.
        controller.pause().stop().destroy();
        assertFalse(exitDialog.isShowing());
    }

    /**
     * Idling the main looper runs whatever the click posted, such as the next check or an activity
     * start.
     */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
