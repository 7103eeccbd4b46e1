package mplan;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import data.CircleData;
import model.PlanItem2;

import network.BaseRequester;

/**
 * Fetches the plans of a circle and operator (the url carries everything). With status 1 every
 * plan (rs, desc, validity, last_update) of each plan type in records is added to
 * CircleData.plans under that type; the listener then gets S, after which the screen shows one
 * tab per type.
 */
public class SimplePlanRequest extends BaseRequester {
    public static SimplePlanRequest instance;

    public SimplePlanRequest(Context context) {
        super(context);
    }

    public static SimplePlanRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SimplePlanRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        if (object.optString("status").equals("1")) {
            JSONObject records = object.getJSONObject("records");
            Iterator<String> types = records.keys();
            while (types.hasNext()) {
                String type = types.next();
                JSONArray plans = records.getJSONArray(type);
                for (int i = 0; i < plans.length(); i++) {
                    JSONObject plan = plans.getJSONObject(i);
                    CircleData.plans.add(new PlanItem2(plan.getString("rs"), "0", "0", "0", plan.optString("desc"), plan.optString("validity"), plan.optString("last_update"), type));
                }
            }
        }
        report("S", object.optString("status"));
    }
}
