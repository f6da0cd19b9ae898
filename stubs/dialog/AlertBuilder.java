package dialog;

import android.content.Context;
import android.content.DialogInterface;

import appcompat.AlertParams;
import appcompat.AppAlertDialog;

/** Stand-in for AppCompat's AlertDialog.Builder: builds an AppAlertDialog from its params. */
public final class AlertBuilder {
    public final Object params;

    public AlertBuilder(Context context) {
        this.params = new AlertParams(context);
    }

    public AppAlertDialog create() {
        AlertParams p = (AlertParams) params;
        AppAlertDialog dialog = new AppAlertDialog(p.context);
        dialog.setTitle(p.title);
        dialog.setMessage(p.message);
        dialog.setCancelable(p.cancelable);
        if (p.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        return dialog;
    }
}
