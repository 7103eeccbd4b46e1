package callback;

import com.pririza.model.RechargeBean;

import payment.AppHelper;

/**
 * Event passed to a screen that registered itself (ApiConfig.secondaryClient and the other
 * client fields, or an adapter's listener): the helper, an optional recharge result and up to
 * three codes such as "BAL" or "REMITTER_DETAILS".
 */
public interface ActionHandler {
    void handle(AppHelper helper, RechargeBean bean, String code, String value, String extra);
}
