/*
 * Holds the views of the main screen's layout, read by the activity and the tests through its
 * fields. It does no lookup itself, so the caller must pass in every view already found.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elbevex.weberp.webview.WatermarkView;

import layout.IncludeBinding;

/** View binding of activity_main. */
public final class ActivityMainBinding {
    public final FrameLayout rootView;
    public final View connectivitySnackbarAnchor;
    /**
     * Both error panels share the IncludeBinding shape; the visibility of each root is what
     * MainUiUpdateTask and the tests check to tell which panel shows.
     */
    public final IncludeBinding includeLoadError;
    public final IncludeBinding includeNoInternet;
    public final FrameLayout loadingOverlay;
    /**
     * Tests expect it to read loading_page when the overlay appears and loading_page_long eight
     * seconds later.
     */
    public final TextView loadingText;
    public final ProgressBar pageLoadProgress;
    public final SwipeRefreshLayout swipeRefresh;
    public final WatermarkView watermarkView;
    public final WebView webView;

    public ActivityMainBinding(FrameLayout rootView, View connectivitySnackbarAnchor, IncludeBinding includeLoadError,
            IncludeBinding includeNoInternet, FrameLayout loadingOverlay, TextView loadingText, ProgressBar pageLoadProgress,
            SwipeRefreshLayout swipeRefresh, WatermarkView watermarkView, WebView webView) {
        this.rootView = rootView;
        this.connectivitySnackbarAnchor = connectivitySnackbarAnchor;
        this.includeLoadError = includeLoadError;
        this.includeNoInternet = includeNoInternet;
        this.loadingOverlay = loadingOverlay;
        this.loadingText = loadingText;
        this.pageLoadProgress = pageLoadProgress;
        this.swipeRefresh = swipeRefresh;
        this.watermarkView = watermarkView;
        this.webView = webView;
    }
}
