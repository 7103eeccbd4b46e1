/*
 * Fetches the plan list over Volley and turns the JSON reply into PlanItem2 objects. fetchPlans
 * stores the caller's listener, queues a string request with this object as both success and error
 * handler, and records the URL and parameters for later crash reports. onResponse parses the
 * arrays under records.Plan and records."Add-On Pack", publishes them to the static
 * CircleData.plans and signals the listener. onErrorResponse maps HTTP failures to messages. One
 * shared instance comes from getInstance, and its callback is whichever listener the latest
 * fetchPlans set.
 */
package plans;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import data.CircleData;
import model.PlanItem2;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PlanRequestHandler implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "e";
    /**
     * Replaced by every fetchPlans call, so if two requests overlap, both replies reach the
     * listener set last.
     */
    public ResponseListener callback;
    public static PlanRequestHandler instance;
    public static AppHelper preferences;
    public RequestQueue queue;
    public List<PlanItem2> plans;
    public Context context;
    public String lastRequestLog = "blank";
    public PlanItem2 lastPlan;

    public PlanRequestHandler(Context context) {
        this.context = context;
        queue = VolleySingleton.getInstance(context).getRequestQueue();
    }


    /**
     * Created on the first call only. Later calls get the same instance with the first call's
     * context, and preferences is set at that time too.
     */
    public static PlanRequestHandler getInstance(Context context) {
        if (instance == null) {
            instance = new PlanRequestHandler(context);
            preferences = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            final NetworkResponse response = error.networkResponse;
            // Errors without a response body are reported with the error text itself.
            if (response != null && response.data != null) {
                // Status codes 404, 500, 503 and 504 get fixed messages from ApiConfig. Any other
                // code, say 401, becomes "401 - " followed by ApiConfig.internalErrorTitle.
                switch (response.statusCode) {
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        callback.onResult("ERROR", ApiConfig.notFoundMessage);
                        break;

                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                        break;

                    case HttpURLConnection.HTTP_UNAVAILABLE:
                        callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                        break;

                    case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                        callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                        break;

                    default:
                        callback.onResult("ERROR", response.statusCode + " - " + ApiConfig.internalErrorTitle);
                        break;

                }
                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR", e.toString());
        }
        // Runs for every error after the listener has been told, and pairs the last request's URL
        // and parameters with the error text.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestLog + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A new list for each reply, so plans never mixes the results of two responses.
            plans = new ArrayList<>();
            PlanItem2 plan;
            // The literal texts "null", "" and "[]" count as no data and skip parsing. Anything
            // else must be a JSON object, or the constructor throws into the catch.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject object = new JSONObject(response);
                String status = "";
                if (object.has("records")) {
                    object.getString("records");
                }

                if (object.has("status")) {
                    status = object.getString("status");
                }
                // Only status "1" fills the list. Any other status, or none, still reaches the
                // lines after this block, so an empty list is published and the listener still
                // gets DTHPLAN and Load.
                if (status.equals("1")) {

                    // getString returns the JSON text of the value, so records may arrive either
                    // as a nested object or as a string holding JSON, and both parse here.
                    JSONObject records = new JSONObject(object.getString("records"));

                    if (records.has("Plan")) {
                        JSONArray array = new JSONArray(records.getString("Plan"));

                        for (int i = 0; i < array.length(); i++) {
                            object = array.getJSONObject(i);
                            // Durations missing from rs stay "0", which PlanListAdapter reads as
                            // not offered and hides. category is fixed per array, and
                            // RechargeFragment matches it against its type argument.
                            String oneMonth = "0", threeMonth = "0", sixMonth = "0", oneYear = "0", desc = "", updatedDate = "", planName = "", category = "Plan";

                            if (object.has("rs")) {
                                JSONObject amountObject = new JSONObject(object.getString("rs"));

                                if (amountObject.has("1 MONTHS")) {
                                    oneMonth = amountObject.getString("1 MONTHS");
                                }

                                if (amountObject.has("3 MONTHS")) {
                                    threeMonth = amountObject.getString("3 MONTHS");
                                }

                                if (amountObject.has("6 MONTHS")) {
                                    sixMonth = amountObject.getString("6 MONTHS");
                                }

                                if (amountObject.has("1 YEAR")) {
                                    oneYear = amountObject.getString("1 YEAR");
                                }

                            }

                            if (object.has("desc")) {
                                desc = object.getString("desc");
                            }
                            if (object.has("plan_name")) {
                                planName = object.getString("plan_name");
                            }
                            if (object.has("last_update")) {
                                updatedDate = object.getString("last_update");
                            }

                            plan = new PlanItem2(oneMonth, threeMonth, sixMonth, oneYear, desc, planName, updatedDate, category);
                            // lastPlan ends as the final plan parsed, which comes from the add-on
                            // array when that array has entries.
                            lastPlan = plan;
                            plans.add(plan);
                        }
                    }

                    // Add-on packs are parsed the same way after the plans, so they follow them in
                    // the list.
                    if (records.has("Add-On Pack")) {
                        JSONArray array = new JSONArray(records.getString("Add-On Pack"));

                        for (int i = 0; i < array.length(); i++) {
                            object = array.getJSONObject(i);
                            String oneMonth = "0", threeMonth = "0", sixMonth = "0", oneYear = "0", desc = "", updatedDate = "", planName = "", category = "Add-On Pack";

                            if (object.has("rs")) {
                                JSONObject amountObject = new JSONObject(object.getString("rs"));

                                if (amountObject.has("1 MONTHS")) {
                                    oneMonth = amountObject.getString("1 MONTHS");
                                }

                                if (amountObject.has("3 MONTHS")) {
                                    threeMonth = amountObject.getString("3 MONTHS");
                                }

                                if (amountObject.has("6 MONTHS")) {
                                    sixMonth = amountObject.getString("6 MONTHS");
                                }

                                if (amountObject.has("1 YEAR")) {
                                    oneYear = amountObject.getString("1 YEAR");

                                }

                            }

                            if (object.has("desc")) {
                                desc = object.getString("desc");
                            }
                            if (object.has("plan_name")) {
                                planName = object.getString("plan_name");
                            }
                            if (object.has("last_update")) {
                                updatedDate = object.getString("last_update");
                            }

                            plan = new PlanItem2(oneMonth, threeMonth, sixMonth, oneYear, desc, planName, updatedDate, category);
                            lastPlan = plan;
                            plans.add(plan);
                        }
                    }
                }

                // Reached only if parsing finished. An exception before it leaves CircleData.plans
                // as it was and sends ERROR with the exception text instead.
                CircleData.plans = plans;
                callback.onResult("DTHPLAN", "Load");
            } else {
                callback.onResult("ELSE", "No Record Found!");
            }


        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            // Records the raw reply together with the request that produced it.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestLog + " " + response));

            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }

        }

        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);

    }


    public void fetchPlans(ResponseListener responseHandler, String url, final Map<String, String> parems) {
        this.callback = responseHandler;
        Request<String> request = new ApiStringRequest(url, parems, this, this);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, "" + url.toString() + parems.toString());
        lastRequestLog = url.toString() + parems.toString();
        // With one retry and multiplier 1.0, Volley's DefaultRetryPolicy doubles the timeout for
        // the retry. The first try waits 10 s and the retry 20 s, about 30 s before
        // onErrorResponse.
        int socketTimeout = 10000; // 10 seconds, one retry
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
        request.setRetryPolicy(policy);
        queue.add(request);
    }
}
