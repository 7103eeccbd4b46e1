package listener;

import java.util.Map;

import payment.AppHelper;

/**
 * Result of a recharge sent from the PIN screen, handed back to the recharge screen registered
 * in ApiConfig.dmrApi: the helper, the status, the remark and optional extra values.
 */
public interface ActivityCallback {
    void onResult(AppHelper helper, String status, String message, Map<String, String> values);
}
