package dialogcallback;

import android.app.Dialog;

/**
 * Answer of a DialogBuilder dialog. The buttons call onPositive and onNegative, and the single
 * button of a SUCCESS, FAILED or ALERT dialog calls onNeutral. Each of these passes the dialog on
 * through the other names that screens override (a screen overrides one name per button), and
 * the last name of each line closes the dialog, so an override that calls super closes it too.
 */
public class DialogCallback {

    public void onPositive(Dialog dialog) {
        onPositiveClick(dialog);
    }

    public void onPositiveClick(Dialog dialog) {
        onConfirm(dialog);
    }

    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
    }

    public void onNegative(Dialog dialog) {
        onNegativeClick(dialog);
    }

    public void onNegativeClick(Dialog dialog) {
        onCancel(dialog);
    }

    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    public void onNeutral(Dialog dialog) {
        onDismiss(dialog);
    }

    public void onDismiss(Dialog dialog) {
        onDismissed(dialog);
    }

    public void onDismissed(Dialog dialog) {
        onOk(dialog);
    }

    public void onOk(Dialog dialog) {
        onOkClick(dialog);
    }

    public void onOkClick(Dialog dialog) {
        onClick(dialog);
    }

    public void onClick(Dialog dialog) {
        onClose(dialog);
    }

    public void onClose(Dialog dialog) {
        onShow(dialog);
    }

    public void onShow(Dialog dialog) {
        onShown(dialog);
    }

    public void onShown(Dialog dialog) {
        onDialogShow(dialog);
    }

    // Status dialogs whose screen overrides onPositiveClick or onConfirm end up there.
    public void onDialogShow(Dialog dialog) {
        onPositive(dialog);
    }
}
