/*
 * Lets the chrome client reach the screen's PopupWebViewManager to store popups.
 */
package app.webview;

/** Gives the chrome client the screen's popup holder. */
public interface PopupListener {
    PopupWebViewManager getPopupManager();
}
