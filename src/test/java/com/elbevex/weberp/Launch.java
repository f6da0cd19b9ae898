/*
 * Launches the app inside Robolectric as the launcher would and prints what is on screen. The
 * launcher activity is resolved from the package's launch intent. If it starts another activity,
 * that one is built with the started intent and becomes the front activity. Only one such hop is
 * followed.
 */
package com.elbevex.weberp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: runs the app as Android would and prints what a user sees. -Doffline=true starts with no network. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Passing -Doffline=true sets that system property, which Boolean.getBoolean reads;
        // without it the run starts online.
        Network.setOnline(!Boolean.getBoolean("offline"));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String launcher = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity front = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), intent).setup().get();
        Intent next = shadowOf(front).getNextStartedActivity();
        if (next != null) {
            String name = next.getComponent().getClassName();
            front = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
        }
        // 100 ms covers the 60 ms delay before the main screen loads its home page.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        System.out.println("Activity in front: " + front.getClass().getSimpleName());
        WebView webView = front.findViewById(R.id.webView);
        // Only a front activity with a webView id has a URL to report.
        if (webView != null) {
            System.out.println("WebView asked to load: " + shadowOf(webView).getLastLoadedUrl());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The title is read from the AppCompat alert layout's title view.
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            System.out.println("Dialog showing: " + title.getText());
        }
    }
}
