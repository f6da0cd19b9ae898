package app.ui;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elbevex.weberp.MainActivity;

import kotlin.text.StringsKt;

/**
 * Holds the activity together with its web view.
 */
public final class ActivityWebView implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;
    public final WebView webView;

    public ActivityWebView(MainActivity mainActivity, WebView webView) {
        this.activity = mainActivity;
        this.webView = webView;
    }

    // Pull to refresh reloads the page shown; with nothing loaded yet it starts the home page load.
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        String url = this.webView.getUrl();
        if (url == null || StringsKt.isBlank(url)) {
            this.activity.loadHomePageOrShowNoInternet();
        } else {
            this.webView.reload();
        }
    }
}
