package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;

public class DialogBuilder {

    @SuppressLint("StaticFieldLeak")
    public static DialogBuilder instance;
    public final Context context;
    public final Dialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
    }

    /**
     * Keeps the Dialog made for the first context until createBuilder clears the instance.
     */
    public static DialogBuilder getInstance(Context context) {
        if (instance == null) instance = new DialogBuilder(context);
        return instance;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public DialogBuilder2 createBuilder(DialogType type) {
        // Cleared so the next getInstance creates a new Dialog. The returned builder can still be
        // an earlier one that was never displayed.
        instance = null;
        return DialogBuilder2.getInstance(context, type, dialog);
    }
}
