/*
 * Mirrors WebView page loads on screen. A start shows the progress bar and asks PageEvents for the
 * loading overlay. A finish hides both and stops the pull-to-refresh spinner, and a failed
 * main-frame load goes to PageEvents.showLoadError. The views are looked up in the activity on
 * every callback.
 */
package app.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elbevex.weberp.R;

/** Shows the page's loading state on the screen and reports main-frame load errors. */
public final class AppWebViewClient extends WebViewClient {
    public final Activity activity;
    public final PageEvents events;

    public AppWebViewClient(Activity activity, PageEvents events) {
        this.activity = activity;
        this.events = events;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.findViewById(R.id.pageLoadProgress).setVisibility(View.VISIBLE);
        events.showLoadingOverlay();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.findViewById(R.id.pageLoadProgress).setVisibility(View.GONE);
        events.hideLoadingOverlay();
        ((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh)).setRefreshing(false);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors of images, scripts and other subresources are ignored; only the page itself
        // failing counts.
        if (request.isForMainFrame()) {
            events.showLoadError();
        }
    }
}
