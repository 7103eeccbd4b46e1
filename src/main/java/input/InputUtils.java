package input;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

public class InputUtils {

    /**
     * Makes a date field open a date picker when tapped instead of the keyboard; the picked date
     * is written as yyyy-MM-dd.
     */
    public static void setupDateField(final Activity activity, final EditText field) {
        field.setFocusable(false);
        field.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            new DatePickerDialog(activity, (view, year, month, day) ->
                    field.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day)),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        });
    }
}
