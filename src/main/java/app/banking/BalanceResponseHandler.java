/*
 * Fetches a balance reply through the shared Volley queue and hands it to an ItemSelectListener as
 * a RechargeBean. requestBalance records the listener and url and queues the request. onResponse
 * wraps the body in brackets, copies the reqid, status, remark, balance, mn, field1 and ec values
 * into a fresh bean and reports it with code "RVB0". After that report, ApiConfig.secondaryClient,
 * when set, is given the session and the "BAL" tag. Network errors map HTTP status codes to
 * ApiConfig messages with a null bean, and every failure is sent to Logger2 prefixed by the url.
 */
package app.banking;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririza.model.RechargeBean;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ActionHandler;
import callback.ItemSelectListener;
import app.config2.ApiConfig;
import log.Logger2;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;

/**
 * Shared as a single instance. listener, requestKey and rechargeBean are overwritten by each
 * request or reply, so they describe only the most recent one.
 */
public class BalanceResponseHandler implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "n";

    public ItemSelectListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public static BalanceResponseHandler instance;
    public static AppHelper session;
    public String requestKey = "blank";
    /**
     * Replaced by a new bean once the wrapped body parses. If parsing fails before that point, the
     * bean from the previous reply stays.
     */
    public RechargeBean rechargeBean;


    public BalanceResponseHandler(Context con) {
        this.context = con;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The first context wins. session, which onResponse passes to secondaryClient, is created only
     * here.
     */
    public static BalanceResponseHandler getInstance(Context c) {

        if (instance == null) {
            instance = new BalanceResponseHandler(c);
            session = new AppHelper(c);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                // For example 500 gives errorInternalServer. Any code other than 404, 500, 503 or
                // 504 gives errorDefault, and every error callback passes a null bean.
                switch (response.statusCode) {
                    case 404:
                        listener.onRechargeResult("ERROR", ApiConfig.errorNotFound, null);
                        break;
                    case 500:
                        listener.onRechargeResult("ERROR", ApiConfig.errorInternalServer, null);
                        break;
                    case 503:
                        listener.onRechargeResult("ERROR", ApiConfig.errorServiceUnavailable, null);
                        break;
                    case 504:
                        listener.onRechargeResult("ERROR", ApiConfig.errorGatewayTimeout, null);
                        break;
                    default:
                        listener.onRechargeResult("ERROR", ApiConfig.errorDefault, null);
                        break;
                }
                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                listener.onRechargeResult("ERROR", ApiConfig.errorDefault, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onRechargeResult("ERROR", ApiConfig.errorDefault, null);
        }
        //log error
        Logger2.getInstance().recordException(new Exception(requestKey + " " + error.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {


            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // Wrapping turns a single object body into a one-element array, so the loop below
                // runs once. A body that is already an array becomes nested, so getJSONObject(0)
                // throws and the catch reports "ERROR".
                StringBuffer bf = new StringBuffer();
                bf.append("[");
                bf.append(response);
                bf.append("]");


                JSONArray resultArray = new JSONArray(bf.toString());


                rechargeBean = new RechargeBean();

                String REQUESTID = "", STATUS = "", REMARK = "", BALANCE = "", MN = "", FIELD1 = "", EC = "";
                // All seven keys are required in each element. Each pass overwrites the same bean,
                // so with several elements only the last element's values are reported.
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject jsonObjectData = resultArray.getJSONObject(i);

                    REQUESTID = jsonObjectData.getString("reqid");
                    STATUS = jsonObjectData.getString("status");
                    REMARK = jsonObjectData.getString("remark");
                    BALANCE = jsonObjectData.getString("balance");
                    MN = jsonObjectData.getString("mn");
                    FIELD1 = jsonObjectData.getString("field1");
                    EC = jsonObjectData.getString("ec");


                    rechargeBean.setReqid(REQUESTID);
                    rechargeBean.setStatus(STATUS);
                    rechargeBean.setRemark(REMARK);
                    rechargeBean.setBalance(BALANCE);
                    rechargeBean.setMn(MN);
                    rechargeBean.setField1(FIELD1);
                    rechargeBean.setEc(EC);


                }
                // The status passed to the listener is the bean's status, that is, the "status"
                // value of the last element parsed.
                listener.onRechargeResult("RVB0", rechargeBean.getStatus(), rechargeBean);


                ActionHandler secondaryClient = ApiConfig.secondaryClient;
                // The secondary client runs only after the listener has been told, and only when
                // one is configured. An exception from it is caught below and produces a second
                // callback to the listener, this time "ERROR".
                if (secondaryClient != null) {


                    secondaryClient.handle(session, null, "BAL", "BAL", "BAL");


                }


            } else {

                // Bodies equal to "null", "" or "[]" get the code "ELSE" with a fixed message
                // rather than "ERROR", and produce no crash report.
                listener.onRechargeResult("ELSE", "Server not Responding!", null);

            }


        } catch (Exception e) {
            // The crash report that follows carries the url and the raw body, so a reply that
            // fails to parse can be inspected.
            listener.onRechargeResult("ERROR", e.toString(), null);

            //log error
            Logger2.getInstance().recordException(new Exception(requestKey + " " + response));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());

        }


        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }


    public void requestBalance(final ItemSelectListener rl, String url, Map<String, String> params) {
        this.listener = rl;

        ApiStringRequest stringRequest = new ApiStringRequest(url, params, this, this);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + params.toString());

        requestKey = url.toString();

        int socketTimeout = 30000;//30 seconds
        // One retry is allowed. With multiplier 1 the timeout goes from 30000 ms on the first
        // attempt to 60000 ms for the retry.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

}
