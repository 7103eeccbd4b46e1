package listener;

import java.util.Map;

import payment.AppHelper;

/**
 * Registered by the recharge and bill screens; nothing in the app calls it yet, so every method
 * is a no-op by default.
 */
public interface ActivityCallback {

    default void onRefresh(AppHelper helper, String code, String message, Map<String, String> values) {
    }

    default void onDataChanged(AppHelper helper, String code, String message, Map<String, String> values) {
    }

    default void onResponse(AppHelper helper, String code, String message, Map<String, String> values) {
    }
}
