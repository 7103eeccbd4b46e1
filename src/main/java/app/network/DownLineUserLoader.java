/*
 * Loads the list of down-line users over Volley and reports to a ResponseListener with string
 * tags. sendRequest stores the listener in the shared callback field, records lastRequest and
 * queues an ApiStringRequest that calls back into this object. onResponse builds DownLineUserBean
 * objects from a JSON array, publishes them in AppStore.downLineUsers and reports "DOWNUSER".
 * onErrorResponse turns HTTP failures into ApiConfig messages under "ERROR". One shared instance
 * serves every call, so the listener stored last receives any pending answer.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririza.model.DownLineUserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import app.net.http.AppStore;
import network.ApiStringRequest;
import network.VolleySingleton;
import log.Logger2;
import payment.AppHelper;

public class DownLineUserLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "q";
    public RequestQueue requestQueue;
    /**
     * Overwritten by each sendRequest; responses still in flight report to the newest listener.
     */
    public ResponseListener callback;
    public static DownLineUserLoader instance = null;
    public static AppHelper dbHelper;
    public List<DownLineUserBean> downLineUsers;
    public Context context;

    /**
     * Holds "blank" until the first sendRequest. After that it holds the url and params, and it
     * prefixes every failure sent to Logger2.
     */
    public String lastRequest = "blank";

    public DownLineUserLoader(Context context){
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call builds the loader and assigns the static dbHelper; the context of later
     * calls is ignored.
     */
    public static DownLineUserLoader getInstance(Context context){
        if(instance == null){
            instance = new DownLineUserLoader(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error){

        // HTTP responses with a body are mapped by status code. A timeout or lost connection
        // reports the error text to the caller.
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                // Holds the HTTP status code. For example, a 403 is not mapped and reports "403 -
                // " plus ApiConfig.internalErrorTitle.
                int postion = error.networkResponse.statusCode;
                if (postion == 404) {
                    callback.onResult("ERROR", ApiConfig.notFoundMessage);
                } else if (postion == 500) {
                    callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                } else if (postion == 503) {
                    callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                } else if (postion == 504) {
                    callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                } else {
                    callback.onResult("ERROR", postion + " - " + ApiConfig.internalErrorTitle);
                }
                if(ApiConfig.enabledFlag) Log.e(TAG ,  "onErrorResponse  :: " + error.getMessage() );
            } else {
                callback.onResult("ERROR", error.toString());
            }
        }catch (Exception e){
            // An exception thrown while mapping is reported as ERROR with the exception text.
            Log.e("Exception" , " == "+e);
            callback.onResult("ERROR", e.toString());
        }
        Logger2.getLogger().error(new Exception(lastRequest + " "+ error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            downLineUsers = new ArrayList<>();
            // "null", "" and "[]" mean no users and give "ELSE"; any other body has to be a JSON
            // array.
            if(!response.equals("null") && !response.equals("")  && !response.equals("[]")) {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    DownLineUserBean downLineUser = new DownLineUserBean();
                    // Only "username" and "name" are read and other keys are ignored. A missing
                    // one of these two throws and aborts the whole load, so nothing is published.
                    downLineUser.setUsername(object.getString("username"));
                    downLineUser.setName(object.getString("name"));
                    downLineUsers.add(downLineUser);
                }
                // Published before the listener is told "DOWNUSER", so the listener can read it
                // straight away.
                AppStore.downLineUsers = downLineUsers;
                callback.onResult("DOWNUSER", "Load");
            }else{
                // AppStore.downLineUsers is left unchanged here and still holds the previous
                // successful load.
                callback.onResult("ELSE", "No Record Found User!");
            }
        }catch (Exception e){
            // Reports the exception text as the message; the raw body goes only to Logger2.
            callback.onResult("ERROR", e.toString());
            if(ApiConfig.enabledFlag) Log.e(TAG , e.toString());
            Logger2.getLogger().error(new Exception(lastRequest + " "+ response));
        }
        if(ApiConfig.enabledFlag) Log.e(TAG , "Response  :: " + response );
    }

    public void sendRequest (ResponseListener callback, String url,  Map<String, String> params ){

        this.callback = callback;
        byte b = 1;
        float f = 1.0F;

        Request<String> stringRequest =  new ApiStringRequest(url, params, this, this);
        // The params are logged with their own toString rather than as a query string.
        if(ApiConfig.enabledFlag) Log.e(TAG ,  url.toString() + params.toString() );
        lastRequest =  url.toString() + params.toString();

        // A 30000 ms timeout with one retry at multiplier 1.0, so the second attempt waits up to
        // 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, b, f));
        requestQueue.add(stringRequest);
    }


}
