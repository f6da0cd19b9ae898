package app.ui;

import android.webkit.WebView;

import com.elbevex.weberp.MainActivity;

import i1.j_2;

/**
 * Holds the activity together with its web view.
 */
public final class ActivityWebView implements j_2 {
    public final MainActivity activity;
    public final WebView webView;

    public ActivityWebView(MainActivity mainActivity, WebView webView) {
        this.activity = mainActivity;
        this.webView = webView;
    }
}
