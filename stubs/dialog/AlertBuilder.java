package dialog;

import android.content.Context;
import android.content.DialogInterface;

import appcompat.AlertParams;
import appcompat.AppAlertDialog;

/** Stand-in for AppCompat's AlertDialog.Builder: builds an AppAlertDialog from its params. */
public final class AlertBuilder {
    public final AlertParams params;

    public AlertBuilder(Context context) {
        this.params = new AlertParams(context);
    }

    /**
     * Unlike AppCompat's builder, a cancelable dialog is not also made to cancel on an outside
     * touch.
     */
    public AppAlertDialog create() {
        AppAlertDialog dialog = new AppAlertDialog(params.context);
        dialog.setTitle(params.title);
        dialog.setMessage(params.message);
        dialog.setCancelable(params.cancelable);
        if (params.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener);
        }
        if (params.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener);
        }
        return dialog;
    }
}
