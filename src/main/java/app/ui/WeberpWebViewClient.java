/*
 * WebViewClient subclass that overrides nothing, so every callback keeps the platform default.
 */
package app.ui;

import android.webkit.WebViewClient;

public final class WeberpWebViewClient extends WebViewClient {
}
