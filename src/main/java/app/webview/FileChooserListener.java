/*
 * Lets the chrome client pass file-input requests to the screen; the returned boolean becomes
 * onShowFileChooser's answer.
 */
package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/** Opens the file chooser for a page's file input and hands the picked files to the callback. */
public interface FileChooserListener {
    boolean openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params);
}
