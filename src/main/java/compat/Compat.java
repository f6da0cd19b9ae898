/*
 * Shared WebView set-up, used for popups among others, plus a permission check through
 * ContextCompat.
 */
package compat;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

/** WebView settings and permission checks shared by the screens. */
public final class Compat {
    private Compat() {
    }

    /** Scripts, DOM storage and the popup windows that scripts open. */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Without multiple-window support the WebView never calls onCreateWindow, and window.open
        // navigates the current view instead.
        settings.setSupportMultipleWindows(true);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
