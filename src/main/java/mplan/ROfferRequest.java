package mplan;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import data.CircleData;
import model.PlanItem2;

import network.BaseRequester;

/**
 * Fetches the R-offers for a mobile number and operator (the url carries everything). With status
 * 1 each record (rs, desc) is added to CircleData.plans under the type R-Offer; the listener then
 * gets R, after which the screen fetches the plan list.
 */
public class ROfferRequest extends BaseRequester {
    public static ROfferRequest instance;

    public ROfferRequest(Context context) {
        super(context);
    }

    public static ROfferRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ROfferRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        if (object.optString("status").equals("1")) {
            JSONArray records = object.getJSONArray("records");
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                CircleData.plans.add(new PlanItem2(record.getString("rs"), "0", "0", "0", record.optString("desc"), "", "", "R-Offer"));
            }
        }
        report("R", object.optString("status"));
    }
}
