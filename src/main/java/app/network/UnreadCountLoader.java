package app.network;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import app.config2.ApiConfig;
import app.net.http.MapUtils;
import log.Logger2;
import callback.ResponseListener;
import payment.AppHelper;
import request.ApiStringRequest;
import request.VolleySingleton;
import s3.e_2;
import s3.m_2;
import s3.n_2;
import s3.o_2.a_2;
import s3.o_2.b_2;
import s3.t_2;

public class UnreadCountLoader implements b_2<String>, a_2 {


    public static final String logTag = "i0";

    public Context context;
    public n_2 requestQueue;
    public ResponseListener callback;
    public static UnreadCountLoader instance;
    public String lastRequestKey = "blank";

    public UnreadCountLoader(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static UnreadCountLoader getInstance(Context context) {
        if (instance == null) {
            instance = new UnreadCountLoader(context);
            sessionStore = new AppHelper(context);
        }
        return instance;
    }

    public static AppHelper sessionStore;


    // error callback of the request; maps the HTTP status to a message
    @Override
    public void a(t_2 error) {
        try {
            if (error.n != null && error.n.b != null) {
                switch (error.n.a) {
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
                        callback.onResult("ERROR", ApiConfig.timeoutMessage);
                        break;
                    default:
                        callback.onResult("ERROR", error.n.a + " - " + ApiConfig.internalErrorTitle);
                        break;
                }
                if (ApiConfig.enabledFlag)
                    Log.e(logTag, "onErrorResponse  :: " + error.getMessage());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR", e.toString());
        }
        Logger2.getInstance().report(new Exception(lastRequestKey + " " + error.toString()));
    }

    // response callback of the request
    @Override
    public void b(String response) {
        try {
            if (!response.equals("null") && !response.isEmpty() && !response.equals("[]")) {
                JSONObject responseObj=new JSONObject(response);
                String unreadCount="";
                if(responseObj.has("unreadcount")){
                    unreadCount=responseObj.getString("unreadcount");
                }
                callback.onResult("ND", unreadCount);
            }else{
                callback.onResult("ND", "0");
            }
        } catch (Exception e) {
            callback.onResult("ND", e.toString());
            Logger2.getInstance().report(new Exception(lastRequestKey + " " + response));
            if (ApiConfig.enabledFlag) {
                Log.e(logTag, e.toString());
            }
        }
        if (ApiConfig.enabledFlag) {
            Log.e(logTag, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        m_2<String> jsonObjectRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(logTag, url + MapUtils.mapToString(params));
        }
        lastRequestKey = url + params.toString();
        jsonObjectRequest.U(new e_2(30000, 0, 0f));
        requestQueue.a(jsonObjectRequest);
    }
}
