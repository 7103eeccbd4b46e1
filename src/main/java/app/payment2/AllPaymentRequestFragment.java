package app.payment2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import app.adapter.PaymentRequestAdapter;
import app.config2.ApiConfig;
import app.dialog.DialogType;
import app.net.http.AppStore;
import app.network.MyRequestsLoader;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import callback.ActionCallback;
import callback.ResponseListener;
import payment.AppHelper;

/**
 * The "All Payment Request" tab: the user's own payment requests with their status, each of which
 * may be deleted; the list is loaded again after a delete and after a request is sent.
 */
public class AllPaymentRequestFragment extends Fragment implements ResponseListener, ActionCallback {
    public static final String TAG = "AllPaymentRequest";
    public RecyclerView recyclerView;
    public AppHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_all_payment_request, container, false);
        recyclerView = rootView.findViewById(ResourceIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        helper = new AppHelper(getActivity());
        ApiConfig.altSession = this; // the request form has it reload the list after a request is sent
        loadRequests();
        return rootView;
    }

    public void loadRequests() {
        if (AppHelper.NetworkChecker.isConnected(getActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, helper.getApiToken());
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
            MyRequestsLoader.getInstance(getActivity()).sendRequest(this, ApiConfig.paymentRequestsUrl, params);
        }
    }

    /**
     * REQ means AppStore.myRequests was refreshed; any other code is shown as an alert.
     */
    @Override
    public void onResult(String code, String message) {
        try {
            if (code.equals("REQ")) {
                recyclerView.setAdapter(new PaymentRequestAdapter(getActivity(), AppStore.myRequests, this));
            } else {
                helper.showDialog(getActivity(), DialogType.ALERT, code, message);
            }
        } catch (Exception e) {
            Log.e(TAG, " == " + e);
        }
    }

    @Override
    public void onAction(String first, String second, String third) {
        loadRequests();
    }
}
