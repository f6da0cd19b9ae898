package lazy;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.webview.PopupWebViewManager;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for the lazy producers of an activity: kind 0 its back dispatcher, kind 1 its
 * PopupWebViewManager from its ViewModelStore.
 */
public final class ActivityProducer implements Function0<Object> {
    public final ComponentActivity activity;
    public final int kind;

    public ActivityProducer(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return activity.getOnBackPressedDispatcher();
        }
        return new ViewModelProvider(activity).get(PopupWebViewManager.class);
    }
}
