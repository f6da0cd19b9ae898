package activity;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function1;

/** Stand-in for androidx.activity's addCallback lambda: on back it runs its function with itself. */
public final class BackCallback extends OnBackPressedCallback {
    public final Function1<Object, Object> onBackPressed;

    public BackCallback(boolean enabled, Function1<Object, Object> onBackPressed) {
        super(enabled);
        this.onBackPressed = onBackPressed;
    }

    @Override
    public void handleOnBackPressed() {
        onBackPressed.invoke(this);
    }
}
