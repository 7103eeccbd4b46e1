/*
 * Shows a searchable grid of circles, read from a JSON array kept in app preferences, and reports
 * the one the user taps. onCreate copies the intent extras into the operator, title and type
 * fields and then calls loadCircles. loadCircles fills the shared static CircleData.items and then
 * calls setupGridView, which binds the adapter, the tap handler and the search filter. A tap
 * stores the item's code and name through codeAt and nameAt. When title equals the prepaid
 * category, the tap also goes to the static ApiConfig.actionHandler and the screen closes. Each
 * step catches its own exceptions and logs them through Logger2, which can leave the screen only
 * partly set up.
 */
package com.pririza.checkplan;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import callback.ActionHandler;
import app.config2.ApiConfig;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import plans.PlanSearchAdapter;
import data.CircleData;
import log.Logger2;
import model.CircleItem;
import payment.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleSelectActivity extends BaseActivity {
    public static final String TAG = "CircleSelectActivity";

    static {
        // Runs once when the class loads, before any onCreate, so vector drawables set later can
        // be read from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context context;

    public List<CircleItem> circles;

    /**
     * These defaults apply only when the launching intent has no extras bundle; when a bundle is
     * present, onCreate replaces each field with the value of its extra.
     */
    public String operator = "Operator";
    public String title = "Recharge";
    public String serviceType = "Recharge";
    public String category = "Recharge";
    public String subType = "Recharge";

    public GridView gridView;
    public EditText searchBox;

    /**
     * Holds the last selection; nameAt and codeAt return the previous value when a lookup fails,
     * which is "" before any tap.
     */
    public String selectedCode = "";
    public String selectedName = "";

    public PlanSearchAdapter adapter;
    public AppHelper appPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though it contains a search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_circle_select);
        // This helper is bound to the activity for window setup; the one stored in appPreferences
        // is bound to the application context and is used for reading preferences.
        AppHelper helper = new AppHelper(this);
        helper.setupWindow(getWindow(), getWindow().getDecorView());
        context = CircleSelectActivity.this;
        appPreferences = new AppHelper(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(DrawableIds.ic_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchBox = (EditText) findViewById(ResourceIds.search_field);
        gridView = (GridView) findViewById(ResourceIds.grid_view);
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A non-String extra makes this cast throw; the catch below then skips
                // loadCircles, leaving the grid empty.
                operator = (String) extras.get(ApiConfig.titleKey);
                title = (String) extras.get(ApiConfig.rechargeTypeKey);
                serviceType = (String) extras.get(ApiConfig.field1Key);
                category = (String) extras.get(ApiConfig.field2Key);
                subType = (String) extras.get(ApiConfig.field3Key);
            }
            // The toolbar shows the operator, while title is only compared against the prepaid
            // category when an item is tapped.
            toolbar.setTitle(operator);
            loadCircles();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Each JSON object must have "title" and "code"; for example, [{"title":"A","code":"1"}]
     * yields one item. A missing key throws after the clear, so items keeps only the entries read
     * before the failure and the grid is not set up.
     */
    public final void loadCircles() {
        circles = new ArrayList<>();
        try {
            String hist = appPreferences.getCircleJson();
            JSONArray jsonArray = new JSONArray(hist);
            CircleData.items.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObj = jsonArray.getJSONObject(i);
                CircleItem paymentHistoryItem = new CircleItem();
                paymentHistoryItem.setTitle(itemObj.getString("title"));
                paymentHistoryItem.setCode(itemObj.getString("code"));
                // Items go into the shared static CircleData.items, not the local circles list;
                // it is cleared before the loop so each load holds only the current JSON entries.
                CircleData.items.add(paymentHistoryItem);
            }
            // The adapter is bound only after the whole array has been parsed.
            setupGridView();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    private void setupGridView() {
        try {
            adapter = new PlanSearchAdapter(context, CircleData.items, "");
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedCode = codeAt(position);
                    selectedName = nameAt(position);
                    // For any other title the tap only records selectedCode and selectedName, and
                    // the activity stays open.
                    if (title.equals(ApiConfig.prepaidCategory)) {
                        ActionHandler actionHandler = ApiConfig.actionHandler;
                        if (actionHandler != null) {
                            // The handler is static and optional; it receives the service type
                            // together with the tapped circle's code and name, and the first two
                            // arguments are null.
                            actionHandler.handle(null, null, serviceType, selectedCode, selectedName);
                        }
                        finish();
                    }
                }
            });
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is lowercased with the default locale before the adapter filters on
                    // it.
                    String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }
            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }


    /**
     * Returns the title at position; for an empty list or an out-of-range index, which is caught
     * below, it returns the previous selectedName instead.
     */
    public final String nameAt(int position) {
        try {
            if (CircleData.items != null && CircleData.items.size() > 0) {
                selectedName = CircleData.items.get(position).getTitle();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
        return selectedName;
    }


    /**
     * Works like nameAt but reads the code, returning the previous selectedCode when the lookup
     * fails.
     */
    public final String codeAt(int position) {
        try {
            if (CircleData.items != null && !CircleData.items.isEmpty()) {
                selectedCode = CircleData.items.get(position).getCode();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
        return selectedCode;
    }

}
