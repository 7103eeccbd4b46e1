package validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.config2.ApiConfig;

/**
 * Format checks for values typed into forms: PAN, Aadhaar, UPI id (VPA) and report dates in
 * the dd-MM-yyyy form the date pickers write.
 */
public class ValidationUtils {

    public static boolean isValidPan(String pan) {
        return pan.matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }

    public static boolean isValidAadhaar(String aadhaar) {
        return aadhaar.matches("[2-9][0-9]{11}");
    }

    public static boolean isValidVpa(String vpa) {
        return vpa.matches("[A-Za-z0-9._-]{2,256}@[A-Za-z]{2,64}");
    }

    public static boolean isValidDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isValid(String date) {
        return isValidDate(date);
    }

    public static boolean isValidInput(String date) {
        return isValidDate(date);
    }
}
