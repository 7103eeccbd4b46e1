package callback;

import com.pririza.model.RechargeBean;

/**
 * Result of a recharge or balance request: a code such as "RECHARGE" or "ERROR", a status or
 * message, and the parsed recharge when there is one.
 */
public interface ItemSelectListener {
    void onRechargeResult(String code, String message, RechargeBean bean);
}
