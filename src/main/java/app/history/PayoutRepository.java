/*
 * Holds a Context and an AppHelper built from it in the constructor, plus static members shared by
 * every instance: a JsonCallback slot, one NetworkChecker, and the key strings type, upi_pg_type
 * and amt.
 */
package app.history;

import android.content.Context;

import network.NetworkChecker;
import java.util.ArrayList;
import java.util.List;
import payment.AppHelper;

public class PayoutRepository {

    public static JsonCallback callback = null;
    public Context context;
    public static NetworkChecker apiClient = new NetworkChecker();
    public AppHelper dataHelper;
    public static String typeKey = "type", pgTypeKey = "upi_pg_type", amountKey = "amt";

    public PayoutRepository(Context context) {

        this.context = context;
        dataHelper = new AppHelper(context);

    }

    public List<PayoutEntry> getPayouts(int streamId) {
        return new ArrayList<>();
    }

}
