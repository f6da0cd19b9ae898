/*
 * Connects the WebView's chrome callbacks to the screen: load progress feeds the progress bar, and
 * file inputs go to FileChooserListener. window.open builds a popup WebView inside a dialog, and
 * PopupWebViewManager keeps that dialog until window.close dismisses it. One client instance
 * serves the main WebView and every popup.
 */
package app.webview;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.ui.WeberpWebViewClient;

import com.elbevex.weberp.R;

import compat.Compat;

/** Page progress, file inputs and popup windows of the screen's WebView. */
public final class WeberpWebChromeClient extends WebChromeClient {
    public final Activity activity;
    public final FileChooserListener fileChooserListener;
    public final PopupListener popupListener;

    public WeberpWebChromeClient(Activity activity, FileChooserListener fileChooserListener, PopupListener popupListener) {
        this.activity = activity;
        this.fileChooserListener = fileChooserListener;
        this.popupListener = popupListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ((ProgressBar) activity.findViewById(R.id.pageLoadProgress)).setProgress(newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Under the WebView contract, returning true promises the callback will later be called,
        // with null to cancel; false means it never will be.
        return fileChooserListener.openFileChooser(filePathCallback, fileChooserParams);
    }

    /** window.open: a dialog holding a new WebView, set up as the main one, handed to the page. */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView popup = new WebView(activity);
        // Same settings as the main screen's set-up, so the popup can run scripts and open its own
        // windows.
        Compat.configure(popup);
        popup.setWebViewClient(new WeberpWebViewClient());
        // Sharing this client makes a popup's own window.open and window.close land here too.
        popup.setWebChromeClient(this);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(popup);
        // Dismissing the dialog by any route, back key included, destroys the popup WebView.
        dialog.setOnDismissListener(dismissed -> popup.destroy());
        popupListener.getPopupManager().popupDialog = dialog;
        dialog.show();
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
        // Passing the new WebView through the transport and sending the message lets the opener's
        // content load into it; returning true reports that the window was made.
        resultMsg.sendToTarget();
        return true;
    }

    /** window.close from the popup dismisses its dialog. */
    @Override
    public void onCloseWindow(WebView window) {
        PopupWebViewManager manager = popupListener.getPopupManager();
        if (manager.popupDialog != null) {
            manager.popupDialog.dismiss();
            // Clearing it makes a later close call do nothing.
            manager.popupDialog = null;
        }
    }
}
