/*
 * Callbacks AppWebViewClient makes so the screen decides how loading looks.
 */
package app.webview;

/** What the screen does when the WebView's page load starts, finishes or fails. */
public interface PageEvents {
    void showLoadingOverlay();

    void hideLoadingOverlay();

    void showLoadError();
}
