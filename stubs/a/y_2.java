package a;

import androidx.activity.OnBackPressedCallback;

/** Stand-in for the back-press callback: androidx.activity's OnBackPressedCallback. */
public abstract class y_2 extends OnBackPressedCallback {
    public y_2(boolean enabled) {
        super(enabled);
    }
}
