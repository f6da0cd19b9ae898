/*
 * Acts as a one-argument Kotlin function whose behaviour is picked by kind. Kind 0 is the body of
 * an OnBackPressedCallback: it reads the no-internet and load-error screens from the activity's
 * view binding, then either moves the WebView back one page or shows the exit dialog. Any other
 * kind treats its argument as a Boolean and posts a MainUiUpdateTask built from it to the UI
 * thread. Both branches return Unit.
 */
package app.ui;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.elbevex.weberp.MainActivity;

import databinding.ActivityMainBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tasks.MainUiUpdateTask;

public final class BackPressHandler extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * 0 selects the back-press branch; every other value selects the UI update branch.
     */
    public final int kind;
    public final MainActivity activity;

    public BackPressHandler(MainActivity mainActivity, int kind) {
        // Arity 1, matching Function1.
        super(1);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean isVisible;
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                OnBackPressedCallback callback = (OnBackPressedCallback) obj;
                // The callback must be non-null even though this branch does not use it further.
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                // binding is a lateinit property; reading it before it is set throws
                // UninitializedPropertyAccessException rather than yielding null.
                if (activityMainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View noInternetRoot = activityMainBinding.includeNoInternet.getRoot();
                Intrinsics.checkNotNullExpressionValue(noInternetRoot, "binding.includeNoInternet.root");
                // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
                if (noInternetRoot.getVisibility() == View.VISIBLE) {
                    isVisible = true;
                } else {
                    isVisible = false;
                }
                // Navigate back in the web view only while no error screen is shown
                if (!isVisible) {
                    ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                    if (activityMainBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View loadErrorRoot = activityMainBinding2.includeLoadError.getRoot();
                    Intrinsics.checkNotNullExpressionValue(loadErrorRoot, "binding.includeLoadError.root");
                    // Outcomes: no-internet screen shown leads to the exit dialog; load-error
                    // screen shown leads to the exit dialog; neither shown with WebView history
                    // goes back one page; neither shown without history leads to the exit dialog.
                    if (!(loadErrorRoot.getVisibility() == View.VISIBLE)) {
                        ActivityMainBinding activityMainBinding3 = mainActivity.binding;
                        if (activityMainBinding3 != null) {
                            if (activityMainBinding3.webView.canGoBack()) {
                                ActivityMainBinding activityMainBinding4 = mainActivity.binding;
                                if (activityMainBinding4 != null) {
                                    activityMainBinding4.webView.goBack();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                // With no page to return to, back asks whether to leave instead of
                                // closing silently.
                                MainActivity.showExitDialog(mainActivity);
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        MainActivity.showExitDialog(mainActivity);
                    }
                } else {
                    MainActivity.showExitDialog(mainActivity);
                }
                return unit;
            default:
                // Unboxing throws if obj is null or not a Boolean; runOnUiThread runs the task at
                // once when already on the UI thread, otherwise queues it.
                mainActivity.runOnUiThread(new MainUiUpdateTask(mainActivity, ((Boolean) obj).booleanValue()));
                return unit;
        }
    }
}
