package lazy;

import activity.BackDispatcher;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.webview.PopupWebViewManager;

import java.util.function.Supplier;

/**
 * Stand-in for the lazy producers of an activity: kind 0 its back dispatcher, kind 1 its
 * PopupWebViewManager from its ViewModelStore.
 */
public final class ActivityProducer implements Supplier<Object> {
    public final ComponentActivity activity;
    public final int kind;

    public ActivityProducer(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new BackDispatcher(activity.getOnBackPressedDispatcher());
        }
        return new ViewModelProvider(activity).get(PopupWebViewManager.class);
    }
}
