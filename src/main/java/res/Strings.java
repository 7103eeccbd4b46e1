package res;

import com.pririza.R;

/** String resource ids, by name. */
public final class Strings {
    public static final int CARD_length_error = R.string.CARD_length_error;
    public static final int alert = R.string.alert;
    public static final int cardNumber_required = R.string.cardNumber_required;
    public static final int operator_required = R.string.operator_required;
    public static final int pay_now = R.string.pay_now;
}
