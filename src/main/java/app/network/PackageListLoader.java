/*
 * Downloads a service description whose "sub_services" field holds a list of packages and converts
 * each package into a PackageModel. It stores the list in AppStore.packageModels and then signals
 * "PLAN". sendRequest on the shared instance saves the listener and the request key and queues the
 * request, and Volley then calls onResponse or onErrorResponse here. Unlike the other loaders,
 * this one does not map HTTP errors to messages: the listener gets the raw error text.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import payment.AppHelper;
import log.Logger2;
import app.net.http.AppStore;
import app.net.http.MapUtils;
import network.ApiStringRequest;
import network.VolleySingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.pririza.model.PackageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageListLoader implements Listener<String>, ErrorListener {

    public Context context;
    public RequestQueue requestQueue;
    public callback.ResponseListener callback;
    public static PackageListLoader instance;
    public static AppHelper helper;

    public static final String TAG = "x";
   public List<PackageModel> packages;
    public String requestKey = "blank";

    public PackageListLoader(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the loader and static helper once from the first Context supplied; every later call
     * returns that object.
     */
    public static PackageListLoader getInstance(Context context) {
        if(instance == null) {
            instance = new PackageListLoader(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failure is passed on as the error's own text, with or without a status code.
        callback.onResult("ERROR",error.toString());
        if(ApiConfig.enabledFlag)Log.e(TAG, "onErrorResponse  :: " +error.toString());
        Logger2.getInstance().recordException(new Exception(requestKey+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json;

            packages = new ArrayList<>();

            // An empty body, "null" or "[]" is treated as a failure here: the listener gets
            // "ERROR" with that body and it is recorded.
            if(response.equals("null") || response.equals("") || response.equals("[]")) {

                callback.onResult("ERROR",response);
                Logger2.getInstance().recordException(new Exception(requestKey+" "+response));
            } else {
                json = new JSONObject(response);

                String name = "", description_api = "", code = "", type = "";
                if (json.has("name")) name = json.getString("name");
                if (json.has("description_api")) description_api = json.getString("description_api");
                if (json.has("code")) code = json.getString("code");
                if (json.has("type")) type = json.getString("type");

                String sub_services = "[]";

                // getString returns the field as JSON text, which is then parsed again as an
                // array. When the key is absent, the "[]" default gives an empty list that is
                // still stored and reported as "PLAN".
                if(json.has("sub_services")) sub_services = json.getString("sub_services");

                JSONArray jsonArray = new JSONArray(sub_services);

                JSONObject package_Obj;
                for (int i = 0; i < jsonArray.length(); i++) {

                     package_Obj = jsonArray.getJSONObject(i);

                    PackageModel packageModel = new PackageModel();

                    // Each package needs all six keys; a missing one throws, skips the store below
                    // and reports "ERROR".
                    packageModel.setName(package_Obj.getString("name"));
                    packageModel.setSub_product(package_Obj.getString("sub_product"));
                    packageModel.setDescription(package_Obj.getString("description"));
                    packageModel.setPackage_key(package_Obj.getString("package_key"));
                    packageModel.setParent_name(package_Obj.getString("parent_name"));
                    packageModel.setAmount(package_Obj.getString("amount"));

                    packages.add(packageModel);
                }
                    // Stored before the callback so the listener can read the new list; on any
                    // failure AppStore keeps the previous list.
                    AppStore.packageModels = packages;
                // The message is the literal text "null"; the packages themselves are only
                // available through AppStore.
                callback.onResult("PLAN","null");
            }
        } catch (Exception e) {
            callback.onResult("ERROR",e.toString());
            Logger2.getInstance().recordException(new Exception(requestKey+" "+response));
            if(ApiConfig.enabledFlag)Log.e(TAG, e.toString());
        }

        if(ApiConfig.enabledFlag)Log.e(TAG, "Response  :: " +response);
    }

    public void sendRequest(callback.ResponseListener listener, String url, Map<String, String> params){
        callback = listener;

        requestKey = url.toString()+params.toString();
        Request<String> request = new ApiStringRequest(url, params, this, this);

        if(ApiConfig.enabledFlag)Log.e(TAG, url.toString() + MapUtils.format(params));

        // 30000 ms first timeout; the default single retry with multiplier 1 gives the retry 60000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
