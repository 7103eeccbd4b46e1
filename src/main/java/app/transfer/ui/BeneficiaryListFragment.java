/*
 * Shows the cached beneficiary rows in a searchable, pull-to-refresh list and can fetch them again
 * from the beneficiaries endpoint. onCreate registers the fragment as the static
 * ApiConfig.altSession, so another screen can make it reload. Each reload sends the session token
 * and transferer id, and the reply comes back through onResult tagged "BENE". That reply either
 * rebinds the adapter or, when only the empty layout is on screen, detaches and re-attaches the
 * fragment so onCreateView reads AppStore.beneficiaryList again.
 */
package app.transfer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import log.Logger2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import callback.ActionCallback;
import callback.ResponseListener;

import app.dialog.DialogType;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import payment.AppHelper;
import app.payment.BeneficiaryListClient;
import app.transfer.TransferAdapter;

import app.res2.ColorIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

/**
 * Lists the shared AppStore.beneficiaryList and reloads it whenever another screen calls
 * onSuccess through ApiConfig.altSession.
 */
public class BeneficiaryListFragment extends Fragment implements ResponseListener,ActionCallback {

    /**
     * Logger2 gets this tag before each recorded exception, so reports from this screen carry it.
     */
    public static final String TAG="a";

    /**
     * Stays null while the empty layout is shown, and onResult uses that null to choose between
     * re-creating the view and rebinding the list.
     */
    public RecyclerView recyclerView;

    public View rootView;
    /**
     * Both listeners hold this fragment once onCreate runs: responseListener is handed to the
     * request client and dialogListener to the adapter.
     */
    public ResponseListener responseListener;
    public ActionCallback dialogListener;
    public TransferAdapter adapter;
    public AppHelper session;
    public EditText searchField;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Set to null here, then filled by onAttach and again in onCreate, both of which run before
     * onCreateView reads it to reach the window.
     */
    public Activity activity;

    public BeneficiaryListFragment() {

        this.activity=null;
    }

    /**
     * The transfer screen calls this with three nulls after a successful add. The arguments are
     * ignored and the list is fetched again, and failures are logged rather than thrown back to
     * the caller.
     */
    @Override
    public void onAction(String requestCode, String statusCode, String message) {
        try{
            loadBeneficiaries();
        }catch(Exception ee){
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(ee);
            Log.e("Exception"," == "+ee);

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the screen opens;
        // onCreateView sets it again each time the view is made.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        this.activity = (Activity) getActivity();

        session = new AppHelper(getActivity());

        responseListener = this;

        dialogListener = this;

        // A static slot that holds one listener, so the newest created instance replaces any older
        // one and only that instance reloads when the transfer screen reports success.
        ApiConfig.altSession =this;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The list layout is only inflated when items are cached at creation time. If the cache is
        // empty, the empty layout is shown, searchField, refreshLayout and recyclerView stay null,
        // and the list is loaded again: a "BENE" reply with rows makes the view again.
        if(!AppStore.beneficiaryList.isEmpty()){

            rootView = inflater.inflate(LayoutIds.fragment_beneficiary_list, container, false);
            searchField = rootView.findViewById(ResourceIds.search_input);

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResourceIds.swipe_refresh_layout);
            refreshLayout.setColorSchemeResources(ColorIds.colorGreen, ColorIds.colorGray, ColorIds.colorRed);

            // refreshLayout is assigned before this block, so the catch can stop its spinner
            // without a null check.
            try{
                recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.recycler_view);
                setupList();
                refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull runs the same request as the first load, and onResult stops the
                        // spinner when the reply comes.
                        loadBeneficiaries();
                    }
                });

            }catch (Exception ee){

                refreshLayout.setRefreshing(false);
                Log.e("Exception"," == "+ee);

            }
        }else{
            rootView = inflater.inflate(LayoutIds.empty_layout, container, false);
            // Fetched at once because the empty layout has no refresh control that the user could
            // pull.
            loadBeneficiaries();
        }

        return rootView;
    }

    /**
     * Builds a new adapter over the shared list on every call, so it shows whatever
     * AppStore.beneficiaryList holds right now. It needs recyclerView and searchField from the
     * list layout, and a null there is caught and logged.
     */
    public final void setupList(){

        try{
            adapter = new TransferAdapter(getActivity(), AppStore.beneficiaryList, dialogListener);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the adapter field at the time of each edit, so it filters whichever
                    // adapter was built last. The text is lowercased with the default locale, so
                    // typing "RAM" filters as "ram".
                    adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));

                }
            });
        }catch(Exception e){
            Log.e("Exception"," == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(e);

        }
    }
    //Success Response Listener
    @Override
    public void onResult(String from, String mResponse) {

        try {

            // The spinner stops before the tag is checked, so a reply with any tag ends a pull.
            if(refreshLayout != null){refreshLayout.setRefreshing(false);}

            if(from.equals("BENE")){

                // The empty layout holds no list, so a shown one is made again once rows have
                // loaded.
                if(recyclerView == null){
                    // Skipped when the view is already gone, and also while no rows came back, so
                    // an empty reply leaves the empty layout in place.
                    if(getView() != null && !AppStore.beneficiaryList.isEmpty()){
                        // commitNow runs each step at once: the detach destroys the empty view and
                        // the attach makes onCreateView run again, this time taking the list
                        // branch.
                        getParentFragmentManager().beginTransaction().detach(this).commitNow();
                        getParentFragmentManager().beginTransaction().attach(this).commitNow();
                    }
                }else{
                    setupList();
                }
            }


        }catch (Exception ee){

            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(ee);

        }

    }

    /**
     * Sends the token, transferer id and JSON format flag to the beneficiaries endpoint. The
     * answer arrives later through onResult, because responseListener is this fragment.
     */
    public final void loadBeneficiaries(){

        try{
            if (AppHelper.NetworkChecker.isConnected(getActivity())) {

                Map<String,String> paramList = new HashMap<String,String>();
                // Adding key-value pairs
                paramList.put(ApiConfig.apiTokenKey, session.getToken());
                paramList.put(ApiConfig.transfererKey, session.getTransfererId());
                paramList.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                BeneficiaryListClient.getInstance(getActivity()).sendRequest(responseListener,
                        ApiConfig.dmtBeneficiariesUrl, paramList);


            } else {
                // Offline, only this alert is shown and no request is sent.
                session.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.alert_title),
                        getString(ResourceIds2.no_internet_message));
            }

        }catch(Exception e){
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity context is kept; any other context leaves the field as it was.
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

}
