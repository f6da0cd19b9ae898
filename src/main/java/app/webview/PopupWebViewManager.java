/*
 * A ViewModel holding the dialog of the page's currently open popup window.
 */
package app.webview;

import android.app.Dialog;

import androidx.lifecycle.ViewModel;

/** Owns the dialog of a popup window opened by the page. */
public final class PopupWebViewManager extends ViewModel {
    public Dialog popupDialog;
}
