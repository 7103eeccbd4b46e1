/*
 * Fetches bills through the RequestQueue from VolleySingleton and parses the JSON reply into
 * ViewBillBean, AddInfo and AmtInfo lists that it publishes in AppStore. fetchBills clears
 * AppStore.viewBills, records the listener and a log key, and queues an ApiStringRequest that has
 * this shared instance as both its response and error listener. The reply's "success" field
 * decides whether the extra name/value details are read. The listener is told "BILL" with that
 * field's value, or with the raw body when the body is empty. HTTP failures and parse failures
 * reach the listener as "ERROR".
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.net.http.MapUtils;
import callback.ResponseListener;
import com.pririza.model.AddInfo;
import com.pririza.model.AmtInfo;
import com.pririza.model.ViewBillBean;
import log.Logger2;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewBillLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "p1";

    public static ViewBillLoader instance;
    public static AppHelper store;
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;
    /**
     * Holds the latest fetch's URL and parameters for failure logs; it reads "blank" until the
     * first fetch.
     */
    public String lastRequestKey = "blank";
    public List<ViewBillBean> bills;
    /**
     * Like addInfos, filled from every bill in a reply into one flat list, so an entry cannot be
     * traced back to its bill.
     */
    public List<AmtInfo> amtInfos;
    public List<AddInfo> addInfos;

    public ViewBillLoader(Context context) {
        this.context = context;
        queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call creates the instance and the static store; later calls return it and
     * ignore their context.
     */
    public static ViewBillLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ViewBillLoader(context);
            store = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse response = error.networkResponse;
            // An error with no response or body, such as a timeout or no network, reports "ERROR"
            // with the error text.
            if (response != null && response.data != null) {
                // 404, 500, 503 and 504 get fixed ApiConfig messages; any other status, for
                // example 400, becomes "400 - " plus ApiConfig.internalErrorTitle.
                switch (response.statusCode) {
                    case 404:
                        callback.onResult("ERROR", ApiConfig.notFoundMessage);
                        break;
                    case 500:
                        callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                        break;
                    case 503:
                        callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                        break;
                    case 504:
                        callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                        break;
                    default:
                        callback.onResult("ERROR", response.statusCode+" - "+ApiConfig.internalErrorTitle);
                }
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR",e.toString());

        }
        // Runs after every branch, including the catch, so each failed request is logged with its
        // key and error text.
        Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ error.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            // All three lists are renewed on every reply, before the body is checked, so old
            // entries never survive into a new result.
            bills=new ArrayList<>();
            addInfos=new ArrayList<>();
            amtInfos=new ArrayList<>();
            // The bodies "null", "" and "[]" skip parsing and reach the listener as ("BILL",
            // body); the AppStore lists are not reassigned, so viewBills stays null from
            // fetchBills.
            if ( !response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONObject jsonObject=new JSONObject(response);
                // The reply must be a JSON object with a "success" field; a missing field or a
                // non-object body goes to the catch as "ERROR".
                String success=jsonObject.getString("success");
                // When success is "true", each bill needs its ten fields plus "AddInfo" and
                // "AmtInfo" arrays; a missing one throws and the catch reports "ERROR".
                if(success.equals("true")){
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        ViewBillBean bean = new ViewBillBean();
                        bean.setDueDate(item.getString("dueDate"));
                        bean.setBillAmount(item.getString("billAmount"));
                        bean.setStatusMessage(item.getString("statusMessage"));
                        bean.setAcceptPayment(item.getString("acceptPayment"));
                        bean.setAcceptPartPay(item.getString("acceptPartPay"));
                        bean.setMaxBillAmount(item.getString("maxBillAmount"));
                        bean.setCustomername(item.getString("customername"));
                        bean.setBillnumber(item.getString("billnumber"));
                        bean.setBilldate(item.getString("billdate"));
                        bean.setBillperiod(item.getString("billperiod"));

                        // For example, two bills with two AddInfo entries each leave four entries
                        // in addInfos, in reply order.
                        JSONArray addInfoArray = item.getJSONArray("AddInfo");
                        if (addInfoArray.length() > 0) {
                            for (int j = 0; j < addInfoArray.length(); j++) {
                                JSONObject item2 = addInfoArray.getJSONObject(j);
                                AddInfo info = new AddInfo();
                                info.setName(item2.getString("name"));
                                info.setValue(item2.getString("value"));
                                addInfos.add(info);
                            }
                        }
                        JSONArray amtInfoArray = item.getJSONArray("AmtInfo");
                        if (amtInfoArray.length() > 0) {
                            for (int k = 0; k < amtInfoArray.length(); k++) {
                                JSONObject item3 = amtInfoArray.getJSONObject(k);
                                AmtInfo amtInfo = new AmtInfo();
                                amtInfo.setName(item3.getString("name"));
                                amtInfo.setValue(item3.getString("value"));
                                amtInfos.add(amtInfo);
                            }
                        }
                        bills.add(bean);
                    }
                }else  if(success.equals("false")){
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        ViewBillBean bean = new ViewBillBean();
                        bean.setDueDate(item.getString("dueDate"));
                        bean.setBillAmount(item.getString("billAmount"));
                        bean.setStatusMessage(item.getString("statusMessage"));
                        bean.setAcceptPayment(item.getString("acceptPayment"));
                        bean.setAcceptPartPay(item.getString("acceptPartPay"));
                        bean.setMaxBillAmount(item.getString("maxBillAmount"));
                        bean.setCustomername(item.getString("customername"));
                        bean.setBillnumber(item.getString("billnumber"));
                        bean.setBilldate(item.getString("billdate"));
                        bean.setBillperiod(item.getString("billperiod"));
                        bills.add(bean);
                    }
                }
                // Reached for "true", "false" or any other success value; another value publishes
                // empty lists and still reports "BILL" with that value.
                AppStore.viewBills= bills;
                AppStore.addInfos= addInfos;
                AppStore.amtInfos= amtInfos;
                // The listener receives the success text itself, for example ("BILL", "false") for
                // a reply that was read but marked unsuccessful.
                callback.onResult( "BILL", success);
            } else {
                callback.onResult( "BILL",  response);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
            Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ response));
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void fetchBills(ResponseListener response, String url, Map<String, String> params) {
        // Cleared first, so until this request's reply is parsed, and after any error or failed
        // parse, readers see null rather than the previous bills.
        AppStore.viewBills=null;
        callback = response;
        Request<String> string_request = new ApiStringRequest( url, params,this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString()  + MapUtils.mapToString(params));
        }
        lastRequestKey = url.toString() + params.toString() ;

        // The first attempt has a 30000 ms timeout and there is one retry; with multiplier 1,
        // Volley's backoff gives the retry 60000 ms.
        string_request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1F));
        queue.add(string_request);
    }
}
