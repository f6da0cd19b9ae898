/*
 * Hosts a single WebView showing a web portal, wrapped in swipe-to-refresh, with a delayed loading
 * overlay, two error panels, a watermark and a snackbar anchor. onCreate checks that each required
 * view exists, attaches the web clients, download and refresh listeners, and registers a
 * connectivity callback. On a fresh start it also wipes cookies, web storage and WebView caches,
 * then posts the first page task. The web clients call back into the PageEvents,
 * FileChooserListener and PopupListener methods here. Those methods share the binding, the overlay
 * tasks pending on mainHandler, and the pending file-chooser callback. onDestroy tears these down:
 * the network callback, queued tasks, the popup dialog, then the WebView.
 */
package com.elbevex.weberp;

import activity.BackCallback;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ActivityWebView;
import app.ui.BackPressHandler;
import app.ui.DialogClickListener;
import app.ui.FileChooserCallback;
import app.ui.FileDownloadListener;
import app.ui.PageLoadTask;
import app.ui.RetryClickListener;
import app.ui.WeberpWebViewClient;
import app.webview.AppWebViewClient;
import app.webview.FileChooserListener;
import app.webview.PageEvents;
import app.webview.PopupListener;
import app.webview.PopupWebViewManager;
import app.webview.WeberpWebChromeClient;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.elbevex.weberp.webview.WatermarkText;
import com.elbevex.weberp.webview.WatermarkView;

import compat.Compat;

import dialog.AlertBuilder;

import appcompat.AlertParams;
import appcompat.BaseActivity;

import chooser.FileChooser;

import accessibility.Accessibility;

import snackbar.ContentCallback;
import snackbar.Snackbar;
import snackbar.SnackbarManager;
import snackbar.SnackbarRecord;

import util.Checks;

import databinding.ActivityMainBinding;

import network.ConnectivityCallback;
import network.ConnectivityMonitor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import lazy.ActivityProducer;

import layout.IncludeBinding;

public final class MainActivity extends BaseActivity implements PageEvents, FileChooserListener, PopupListener {

    /**
     * Set only when every required view was found in onCreate; the rest of the class dereferences
     * it without null checks, so nothing may touch it before onCreate has finished binding.
     */
    public ActivityMainBinding binding;
    public ConnectivityMonitor connectivityMonitor;
    public FileChooser fileChooser;

    /**
     * Page callback waiting for a chooser result; openFileChooser answers any previous one with
     * null before replacing it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Target for a camera capture, or null when CAMERA was not granted at the moment the chooser
     * opened.
     */
    public Uri cameraImageUri;

    public final ActivityResultLauncher filePickerLauncher;
    public final ActivityResultLauncher permissionLauncher;

    /**
     * Overlay tasks are posted on the main looper, so they run on the UI thread and can be
     * cancelled with removeCallbacks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null means the task was posted and has not been cancelled here; hideLoadingOverlay and
     * onDestroy remove and clear both.
     */
    public PageLoadTask showOverlayRunnable, timeoutRunnable;

    /**
     * Created on first getValue; getPopupManager and onDestroy cast it to PopupWebViewManager, so
     * onDestroy creates one even if no popup was ever opened.
     */
    public final Lazy<Object> dialogHolder = LazyKt.lazy(new ActivityProducer(this, 1));

    {
        // Both launchers are registered in the instance initializer, during construction and
        // before onCreate, as the activity result API needs. The callback built with 0 is paired
        // with the picker contract, and the one built with 1 with the permission contract.
        final var filePickerContract = new ActivityResultContracts.StartActivityForResult();
        filePickerLauncher = registerResult(new FileChooserCallback(this, 0), filePickerContract);
        final var permissionContract = new ActivityResultContracts.RequestPermission();
        permissionLauncher = registerResult(new FileChooserCallback(this, 1), permissionContract);
    }

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the page content out of screenshots and screen recordings
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Inflated without a parent and attached by setContentView only after every required child
        // has been found.
        final View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always holds the id being looked up, so a failed lookup names exactly that
        // view; for example a layout without loadingOverlay stops at that check and the exception
        // reports its resource name.
        int missingId = R.id.connectivitySnackbarAnchor;
        final View connectivitySnackbarAnchor = Checks.findChildViewById(rootView, R.id.connectivitySnackbarAnchor);
        if (connectivitySnackbarAnchor != null) {
            missingId = R.id.includeLoadError;
            final View includeLoadError = Checks.findChildViewById(rootView, R.id.includeLoadError);
            if (includeLoadError != null) {
                final IncludeBinding loadErrorBinding = IncludeBinding.bind(includeLoadError);
                missingId = R.id.includeNoInternet;
                final View includeNoInternet = Checks.findChildViewById(rootView, R.id.includeNoInternet);
                if (includeNoInternet != null) {
                    final IncludeBinding noInternetBinding = IncludeBinding.bind(includeNoInternet);
                    missingId = R.id.loadingOverlay;
                    final FrameLayout loadingOverlay = (FrameLayout) Checks.findChildViewById(rootView, R.id.loadingOverlay);
                    if (loadingOverlay != null) {
                        missingId = R.id.loadingOverlaySpinner;
                        // The spinner must exist but is not kept in the binding.
                        if (Checks.findChildViewById(rootView, R.id.loadingOverlaySpinner) != null) {
                            missingId = R.id.loadingOverlayText;
                            final TextView loadingOverlayText = (TextView) Checks.findChildViewById(rootView, R.id.loadingOverlayText);
                            if (loadingOverlayText != null) {
                                missingId = R.id.pageLoadProgress;
                                final ProgressBar pageLoadProgress = (ProgressBar) Checks.findChildViewById(rootView, R.id.pageLoadProgress);
                                if (pageLoadProgress != null) {
                                    missingId = R.id.swipeRefresh;
                                    final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) Checks.findChildViewById(rootView, R.id.swipeRefresh);
                                    if (swipeRefresh != null) {
                                        missingId = R.id.watermarkView;
                                        final WatermarkView watermarkView = (WatermarkView) Checks.findChildViewById(rootView, R.id.watermarkView);
                                        if (watermarkView != null) {
                                            missingId = R.id.webView;
                                            final WebView boundWebView = (WebView) Checks.findChildViewById(rootView, R.id.webView);
                                            if (boundWebView != null) {
                                                binding = new ActivityMainBinding((FrameLayout) rootView, connectivitySnackbarAnchor,
                                                        loadErrorBinding, noInternetBinding, loadingOverlay, loadingOverlayText,
                                                        pageLoadProgress, swipeRefresh, watermarkView, boundWebView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding is still null here only when one of the lookups above returned null.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        setContentView(rootView);

        connectivityMonitor = new ConnectivityMonitor(this);
        fileChooser = new FileChooser(this);

        binding.watermarkView.setText(WatermarkText.create(this));

        WebView webView = binding.webView;
        Compat.configure(webView);

        // This activity is passed in both as context and as listener, so the clients can call back
        // into the PageEvents, FileChooserListener and PopupListener methods below.
        webView.setWebViewClient(new AppWebViewClient(this, this));
        webView.setWebChromeClient(new WeberpWebChromeClient(this, this, this));
        webView.setDownloadListener(new FileDownloadListener(this));

        binding.swipeRefresh.setOnRefreshListener(new ActivityWebView(this, webView));
        binding.swipeRefresh.setColorSchemeResources(R.color.brand_accent);

        binding.includeLoadError.title.setText(R.string.load_error_title);
        binding.includeLoadError.message.setText(R.string.load_error_message);
        binding.includeLoadError.icon.setImageResource(R.drawable.ic_load_error);
        binding.includeLoadError.button.setOnClickListener(new RetryClickListener(this, 0));

        binding.includeNoInternet.title.setText(R.string.no_internet_title);
        binding.includeNoInternet.message.setText(R.string.no_internet_message);
        binding.includeNoInternet.icon.setImageResource(R.drawable.ic_no_internet);
        binding.includeNoInternet.button.setOnClickListener(new RetryClickListener(this, 1));

        // Back presses reach BackPressHandler built with 0 through the dispatcher; it is
        // registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed.
        final var backPressHandler = new BackPressHandler(this, 0);
        OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) backDispatcherProvider.getValue();
        dispatcher.addCallback(this, new BackCallback(true, backPressHandler));

        // Watch for internet-capable networks only once per monitor
        final var monitor = connectivityMonitor;
        final var connectivityListener = new BackPressHandler(this, 1);
        if (monitor.networkCallback == null) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
            // The callback is stored on the monitor before registering, so onDestroy can find and
            // unregister the same instance.
            monitor.networkCallback = new ConnectivityCallback(connectivityListener, monitor);
            monitor.connectivityManager.registerNetworkCallback(request, monitor.networkCallback);
        }

        // A fresh start begins without any leftover web session data
        if (savedInstanceState == null) {
            final var weberpWebView = binding.webView;
            // Each wipe step has its own try, so a failure in one neither skips the others nor
            // stops the first load task below.
            try {
                final var manager = CookieManager.getInstance();
                // No completion callback is passed; flush then writes the cookie store's current
                // state to storage.
                manager.removeAllCookies(null);
                manager.flush();
            } catch (final Throwable ignored) {}
            try {
                final var storage = WebStorage.getInstance();
                storage.deleteAllData();

            } catch (final Throwable ignored) {}
            try {
                weberpWebView.clearCache(true);
                weberpWebView.clearHistory();
                weberpWebView.clearFormData();
                weberpWebView.clearSslPreferences();
            } catch (final Throwable ignored) {}
            // Posted on the web view after 60 ms rather than run inline; when the activity is
            // recreated with saved state, neither the wipe nor this task runs.
            final var task = new PageLoadTask(this, 0);
            binding.webView.postDelayed(task, 60);
        }
    }

    /**
     * Static helper that takes the activity explicitly. Yes gets DialogClickListener built with 2,
     * No has no listener, and the dialog is built and shown at once.
     */
    public static final void showExitDialog(final MainActivity mainActivity) {
        AlertBuilder builder = new AlertBuilder(mainActivity);
        final AlertParams params = builder.params;
        params.title = params.context.getText(R.string.exit_app_title);
        params.message = params.context.getText(R.string.exit_app_message);
        final var clickListener = new DialogClickListener(mainActivity, 2);
        params.positiveButtonText = params.context.getText(R.string.yes);
        params.positiveButtonListener = clickListener;
        params.negativeButtonText = params.context.getText(R.string.no);
        params.negativeButtonListener = null;
        final var dialog = builder.create();
        dialog.show();
    }

    @Override public final void onDestroy() {
        // The callback is unregistered only if it was registered, and then cleared, so the monitor
        // reads as unregistered again; a failing unregister is ignored.
        final var monitor = connectivityMonitor;
        final var networkCallback = monitor.networkCallback;
        if (networkCallback != null) {
            try {
                monitor.connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (final Throwable ignored) {}
            monitor.networkCallback = null;
        }

        // Pending overlay tasks are cancelled before the WebView is destroyed, so none runs
        // against it afterwards.
        if (showOverlayRunnable != null) {
            mainHandler.removeCallbacks(showOverlayRunnable);
        }
        showOverlayRunnable = null;
        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
        }
        timeoutRunnable = null;

        final var popupManager = (PopupWebViewManager) dialogHolder.getValue();
        final Dialog popupDialog = popupManager.popupDialog;
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        popupManager.popupDialog = null;

        final var webView = binding.webView;

        // Let the page run its unload handlers before the WebView goes away
        try {
            // Errors inside the page are caught by the script's own try; any failure on the Java
            // side is caught by the catch below.
            String cleanupJs = "\n            (function() {\n                try {\n                    window.dispatchEvent(new Event('pagehide'));\n                    window.dispatchEvent(new Event('beforeunload'));\n                    window.dispatchEvent(new Event('unload'));\n                } catch (e) {}\n            })();\n        ";
            webView.evaluateJavascript(cleanupJs, null);
        } catch (Throwable ignored) {
        }


        webView.stopLoading();

        // Detaching the chrome client and swapping in a WeberpWebViewClient stop late page
        // callbacks from reaching the clients that hold this activity.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(new WeberpWebViewClient());


        // destroy comes after stopLoading and the client swap, and super.onDestroy runs last.
        webView.destroy();

        super.onDestroy();
    }

    /**
     * Both pending tasks are cancelled before hiding, so a show posted within the last 200 ms
     * cannot make the overlay reappear afterwards.
     */
    public final void hideLoadingOverlay() {
        if (showOverlayRunnable != null) {
            mainHandler.removeCallbacks(showOverlayRunnable);
        }
        showOverlayRunnable = null;

        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
        }
        timeoutRunnable = null;

        final var overlay = binding.loadingOverlay;
        overlay.setVisibility(View.GONE);
    }

    /**
     * Both error panels are hidden first, so a retry never leaves a stale panel over the page.
     * When offline, only the no-internet panel is shown and nothing loads; otherwise the fixed
     * portal address is loaded.
     */
    public final void loadHomePageOrShowNoInternet() {
        binding.includeLoadError.getRoot().setVisibility(View.GONE);
        binding.includeNoInternet.getRoot().setVisibility(View.GONE);

        if (!connectivityMonitor.isOnline()) {
            binding.includeNoInternet.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.webView.loadUrl("https://portal.example/erp");
        }
    }


    /**
     * Stops the progress bar, the refresh spinner and the overlay before choosing how to report
     * the error.
     */
    public final void showLoadError() {
        binding.pageLoadProgress.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(false);

        hideLoadingOverlay();

        final var url = binding.webView.getUrl();
        // Example: getUrl() returning null, "", "   " or "about:blank" shows the full load-error
        // panel; any other URL keeps the page and shows a snackbar instead.
        final var isLoadedUrl = (url != null && !StringsKt.isBlank(url));

        // A page is already on screen: keep it and only report the error
        final var isValidUrl = (isLoadedUrl && !Intrinsics.areEqual(binding.webView.getUrl(), "about:blank"));

        if (isValidUrl) {
            final var snackbarMessage = getString(R.string.load_error_message);
            showSnackbar(snackbarMessage);
        } else {
            binding.includeLoadError.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Debounced show: returns at once while the refresh spinner runs, while the overlay is
     * visible, or while a show task is pending; otherwise PageLoadTask built with 1 is posted
     * after 200 ms. Example: two calls 50 ms apart post one task, since the second sees
     * showOverlayRunnable already set.
     */
    public final void showLoadingOverlay() {
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }

        final var overlay = binding.loadingOverlay;
        if (overlay.getVisibility() == View.VISIBLE || showOverlayRunnable != null) return;

        showOverlayRunnable = new PageLoadTask(this, 1);

        mainHandler.postDelayed(showOverlayRunnable, 200L);
    }

    /**
     * Builds a short snackbar by hand on the anchor's nearest suitable parent and queues it with
     * SnackbarManager.
     */
    public final void showSnackbar(final String message) {
        final var anchor = binding.connectivitySnackbarAnchor;

        // Walk up from the anchor to a coordinator layout or the content frame
        View view = anchor;
        ViewGroup parent = null;
        do {
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            }
            // A FrameLayout is remembered as a fallback but the walk continues upward; a
            // CoordinatorLayout or the android.R.id.content frame ends it. Example: an anchor
            // inside plain FrameLayouts under content ends on content.
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent = (ViewGroup) view;
                    break;
                }
                parent = (ViewGroup) view;
            }
            if (view != null) {
                final ViewParent viewParent = view.getParent();
                if (viewParent instanceof View) {
                    view = (View) viewParent;
                } else {
                    view = null;
                }
            }
        } while (view != null);
        // Reached only when neither a coordinator nor any FrameLayout lies between the anchor and
        // the root.
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final TypedArray attributes = context.obtainStyledAttributes(Snackbar.STYLE_ATTRS);
        final int buttonStyle = attributes.getResourceId(0, -1);
        final int textViewStyle = attributes.getResourceId(1, -1);
        attributes.recycle();
        // Both style attributes must resolve, meaning neither is -1, for the Material layout; if
        // either is missing, for example textViewStyle is -1, the design layout is inflated
        // instead.
        final boolean hasMaterialStyles = buttonStyle != -1 && textViewStyle != -1;
        final SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(hasMaterialStyles
                ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);

        final var snackbar = new Snackbar(context, parent, content, content);
        ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(message);
        snackbar.duration = BaseTransientBottomBar.LENGTH_SHORT;

        final SnackbarManager manager = SnackbarManager.getInstance();
        final int requestedDuration = snackbar.duration;
        // LENGTH_INDEFINITE stays as is, other durations honour the accessibility timeout
        int timeout = BaseTransientBottomBar.LENGTH_INDEFINITE;
        if (requestedDuration != BaseTransientBottomBar.LENGTH_INDEFINITE) {
            // From Android Q, Accessibility.recommendedTimeout may lengthen the duration through
            // the accessibility manager; older versions keep the requested value.
            timeout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? Accessibility.recommendedTimeout(snackbar.accessibilityManager, requestedDuration)
                    : requestedDuration;
        }
        final ContentCallback callback = snackbar.managerCallback;
        // Under the manager lock: if this snackbar is already current, its duration is updated and
        // its timeout rescheduled. If it is already queued next, only its duration changes.
        // Otherwise it becomes the next record.
        synchronized (manager.lock) {
            if (manager.isCurrentSnackbar(callback)) {
                final SnackbarRecord current = manager.currentSnackbar;
                current.duration = timeout;
                manager.handler.removeCallbacksAndMessages(current);
                manager.scheduleTimeout(manager.currentSnackbar);
            } else {
                final SnackbarRecord next = manager.nextSnackbar;
                if (next != null && callback != null && next.callback.get() == callback) {
                    manager.nextSnackbar.duration = timeout;
                } else {
                    manager.nextSnackbar = new SnackbarRecord(timeout, callback);
                }
                final SnackbarRecord current = manager.currentSnackbar;
                // When nothing is current, or cancelling the current one returns false, the
                // current slot is cleared and the next record is shown at once.
                if (current == null || !manager.cancelSnackbar(current, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                    manager.currentSnackbar = null;
                    manager.showNextSnackbar();
                }
            }
        }
    }

    /**
     * True only for PERMISSION_GRANTED; any other result counts as not granted.
     */
    public final boolean hasPermission(final String permission) {
        return Compat.checkPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A page's file input: an earlier unanswered request gets null first. The camera is offered
     * only with CAMERA granted; without it the permission is asked for.
     */
    @Override public final boolean openFileChooser(final ValueCallback<Uri[]> callback, final WebChromeClient.FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        final boolean cameraGranted = hasPermission(Manifest.permission.CAMERA);
        cameraImageUri = cameraGranted ? fileChooser.createCameraImageUri() : null;
        // The chooser opens before the permission request; without a camera grant it receives a
        // null image URI.
        filePickerLauncher.launch(fileChooser.createChooser(params, cameraImageUri));
        if (!cameraGranted) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
        // Returns true on every path.
        return true;
    }

    /**
     * Same lazy instance that onDestroy dismisses, so popup handling and cleanup share one
     * manager.
     */
    @Override public final PopupWebViewManager getPopupManager() {
        return (PopupWebViewManager) dialogHolder.getValue();
    }
}
