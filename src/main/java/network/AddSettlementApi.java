package network;

import android.content.Context;

/**
 * Adds an Eko settlement bank account. The listener gets the server's statuscode (SUCCESS or
 * FAILED) with its status text.
 */
public class AddSettlementApi extends BaseRequester {
    public static AddSettlementApi instance;

    public AddSettlementApi(Context context) {
        super(context);
    }

    public static AddSettlementApi getInstance(Context context) {
        if (instance == null) {
            instance = new AddSettlementApi(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(response, "SUCCESS");
    }
}
