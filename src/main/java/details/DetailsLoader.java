package details;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for the transaction PIN in a dialog before a transfer or payment is sent. Submit hands
 * the PIN to the callback; Cancel closes the dialog and nothing is sent.
 */
public class DetailsLoader {

    public static void load(Context context, final DetailsCallback callback) {
        final EditText pinInput = new EditText(context);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinInput.setHint("PIN");
        new AlertDialog.Builder(context)
                .setTitle("Enter Transaction PIN")
                .setView(pinInput)
                .setPositiveButton("Submit", (dialog, which) ->
                        callback.onDetails(pinInput.getText().toString().trim(), "", ""))
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static void show(Context context, DetailsCallback callback) {
        load(context, callback);
    }

    public static void fetch(Context context, DetailsCallback callback) {
        load(context, callback);
    }
}
