/*
 * Drives MainActivity through Robolectric and checks what its parts produce together: the delayed
 * first load, offline and error panels, timed loading feedback, snackbars, pull-to-refresh, back
 * handling, connectivity changes and clean-up on destroy. Delayed work is reached by advancing the
 * main looper's clock with idle.
 */
package com.elbevex.weberp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.WeberpWebViewClient;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The main screen as MainActivity joins its views, clients and callbacks. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The URL the activity is expected to load as its home page.
     */
    static final String HOME = "https://portal.example/erp";

    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView webView;
    ShadowWebView web;

    /**
     * The network state is set before setup, so onCreate and the first load already see it.
     */
    void start(boolean online) {
        Network.setOnline(online);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.binding.webView;
        web = shadowOf(webView);
    }

    /**
     * Moves the paused main looper's clock forward, running only what was posted to run within
     * that time.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A minimal main-frame request: error handling reads isForMainFrame, and the other methods
     * only satisfy the interface.
     */
    static WebResourceRequest mainFrameRequest() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(HOME); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Null when no snackbar view is attached, which is how the tests see that a snackbar has gone.
     */
    String snackbarText() {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void freshStartSetsUpScreenAndLoadsHomeAfter60ms() {
        start(true);
        // The window is marked secure, which blocks screenshots and screen recording.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertFalse(activity.binding.watermarkView.text.trim().isEmpty());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().supportMultipleWindows());
        assertEquals(activity.getString(R.string.retry), ((TextView) activity.binding.includeNoInternet.button).getText().toString());
        // Nothing loads during setup; the home load is posted to run 60 ms later.
        assertNull(web.getLastLoadedUrl());
        idle(60);
        assertEquals(HOME, web.getLastLoadedUrl());

        // A non-null saved state marks a recreation, and then the home page is not loaded even
        // after 100 ms.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup(new Bundle()).get();
        idle(100);
        assertNull(shadowOf(recreated.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsNoInternetPanelAndRetryLoadsOnceOnline() {
        start(false);
        idle(60);
        assertEquals(View.VISIBLE, activity.binding.includeNoInternet.getRoot().getVisibility());
        assertNull(web.getLastLoadedUrl());
        Network.setOnline(true);
        // With the network now online, the retry button hides the panel and loads home at once,
        // with no delay.
        activity.binding.includeNoInternet.button.performClick();
        assertEquals(View.GONE, activity.binding.includeNoInternet.getRoot().getVisibility());
        assertEquals(HOME, web.getLastLoadedUrl());
    }

    @Test
    public void pageStartShowsFeedbackThatFinishHides() {
        start(true);
        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(webView, HOME, null);
        assertEquals(View.VISIBLE, activity.binding.pageLoadProgress.getVisibility());
        // The overlay waits 200 ms after a page start: still hidden at 199 ms and shown at 200.
        // Its text changes to the long-wait message 8000 ms later.
        idle(199);
        assertEquals(View.GONE, activity.binding.loadingOverlay.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, activity.binding.loadingOverlay.getVisibility());
        assertEquals(activity.getString(R.string.loading_page), activity.binding.loadingText.getText().toString());
        idle(8000);
        assertEquals(activity.getString(R.string.loading_page_long), activity.binding.loadingText.getText().toString());
        // Progress goes to the same bar that the page start made visible.
        web.getWebChromeClient().onProgressChanged(webView, 42);
        assertEquals(42, activity.binding.pageLoadProgress.getProgress());

        // A finish must also stop a running pull-to-refresh spinner.
        activity.binding.swipeRefresh.setRefreshing(true);
        client.onPageFinished(webView, HOME);
        assertEquals(View.GONE, activity.binding.loadingOverlay.getVisibility());
        assertEquals(View.GONE, activity.binding.pageLoadProgress.getVisibility());
        assertFalse(activity.binding.swipeRefresh.isRefreshing());

        // While the refresh spinner is showing, a page start never brings up the overlay, even
        // past its 200 ms delay.
        activity.binding.swipeRefresh.setRefreshing(true);
        client.onPageStarted(webView, HOME, null);
        idle(300);
        assertEquals(View.GONE, activity.binding.loadingOverlay.getVisibility());
    }

    @Test
    public void mainFrameErrorShowsPanelWhenNothingLoadedElseSnackbar() {
        start(true);
        // Before anything has loaded, a main-frame error shows the full error panel and no
        // snackbar; the error argument can be null because only the request is read.
        web.getWebViewClient().onReceivedError(webView, mainFrameRequest(), null);
        assertEquals(View.VISIBLE, activity.binding.includeLoadError.getRoot().getVisibility());
        assertNull(snackbarText());

        // Once the 60 ms home load has happened, the same error only shows a snackbar.
        idle(60);
        web.getWebViewClient().onReceivedError(webView, mainFrameRequest(), null);
        assertEquals(activity.getString(R.string.load_error_message), snackbarText());
    }

    @Test
    public void snackbarGoesAfterShortDurationAndNewerReplacesIt() {
        start(true);
        activity.showSnackbar("first");
        assertEquals("first", snackbarText());
        activity.showSnackbar("second");
        assertEquals("second", snackbarText());
        // 1600 ms is past the short snackbar duration.
        idle(1600);
        assertNull(snackbarText());
    }

    @Test
    public void pullToRefreshLoadsHomeThenReloadsPageShown() {
        start(true);
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(activity.binding.swipeRefresh, "mListener");
        // Run before the 60 ms home load, a refresh loads home; once a URL is loaded, the next
        // refresh reloads instead.
        listener.onRefresh();
        assertEquals(HOME, web.getLastLoadedUrl());
        listener.onRefresh();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void backGoesBackInHistoryElseAsksToExit() {
        start(true);
        web.setCanGoBack(true);
        // With history available, back goes back in the WebView and shows no dialog.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());

        // While the error panel shows, back skips the history and asks to exit; declining keeps
        // the activity.
        activity.binding.includeLoadError.getRoot().setVisibility(View.VISIBLE);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppStartTest.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.binding.includeLoadError.getRoot().setVisibility(View.GONE);
        // With no history, confirming the exit dialog finishes the activity.
        web.setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppStartTest.click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectivityLossShowsSnackbarAndRegainReloadsPanel() {
        start(false);
        idle(60);
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // The callback the activity registered is taken from the shadow ConnectivityManager and
        // called directly.
        ConnectivityManager.NetworkCallback callback = shadowOf(manager).getNetworkCallbacks().iterator().next();
        // The network is still offline, so a loss reports connection_lost in a snackbar.
        callback.onLost(null);
        assertEquals(activity.getString(R.string.connection_lost), snackbarText());

        Network.setOnline(true);
        // With the no-internet panel up, regaining a network loads home.
        callback.onAvailable(null);
        assertEquals(HOME, web.getLastLoadedUrl());
    }

    @Test
    public void destroyUnregistersNetworkAndSwapsClients() {
        start(true);
        controller.pause().stop().destroy();
        // Destroy must unregister the network callback, leave only a plain WeberpWebViewClient on
        // the WebView and clear its chrome client.
        assertTrue(shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().isEmpty());
        assertTrue(web.getWebViewClient() instanceof WeberpWebViewClient);
        assertNull(web.getWebChromeClient());
    }
}
