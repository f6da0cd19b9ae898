package activity;

import a.y_2;

import y2.l_2;

/** Stand-in for androidx.activity's addCallback lambda: on back it runs its function with itself. */
public final class BackCallback extends y_2 {
    public final l_2 onBackPressed;

    public BackCallback(boolean enabled, l_2 onBackPressed) {
        super(enabled);
        this.onBackPressed = onBackPressed;
    }

    @Override
    public void handleOnBackPressed() {
        onBackPressed.c(this);
    }
}
