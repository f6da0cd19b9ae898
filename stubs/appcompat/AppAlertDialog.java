package appcompat;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Stand-in for AppCompat's alert dialog: the real androidx AlertDialog, with release as dismiss. */
public final class AppAlertDialog extends AlertDialog {
    public AppAlertDialog(Context context) {
        super(context);
    }

    public void release() {
        dismiss();
    }
}
