/*
 * Screen where the user picks a mobile operator and then sees that operator's plans in tabs.
 * Operator entries come from a JSON string held by AppHelper and are copied into the shared
 * CircleData.operatorInfos. Picking one resolves its code, builds a request URL from a template
 * and sends it through RequestManager with this fragment as listener. onResult then reads plan
 * types from CircleData.planItems and builds one PlanListFragment page per type. onCreate must run
 * before onCreateView, since it creates the helper and listener that both paths use.
 */
package app.recharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.OperatorSpinnerAdapter;
import adapter.PlanPagerAdapter;
import app.config2.ApiConfig;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import callback.ResponseListener;
import log.Logger2;
import request.RequestManager;
import app.model.OperatorInfo;
import app.model.OperatorItem;
import model.PlanItem2;
import payment.AppHelper;
import data.CircleData;

public class OperatorFragment extends Fragment implements ResponseListener {
   /**
    * Set as the Logger2 tag before exceptions are logged.
    */
   public static final String TAG;
   public AppHelper helper;
   public ResponseListener callback;
   public Spinner operatorSpinner;
   public ViewPager viewPager;
   public TabLayout tabLayout;
   public View rootView;
   public List<OperatorInfo> operatorInfos;
   public PlanPagerAdapter pagerAdapter;
   /**
    * Static, so shared by every instance. onCreateView overwrites them from the arguments, and a
    * non-empty pair switches the spinner to the single-operator list.
    */
   public static String opcode;
   public static String opName;
   public ArrayList<String> tabNames;
   public DialogBuilder progressDialog;
   public ArrayList<OperatorItem> operatorItems;
   /**
    * Holds either this placeholder text or a resolved operator code; checkOperatorChosen treats
    * anything other than the placeholder as a choice.
    */
   public String selectedOperator = "Select Operator";
   public String defaultOperator = "Select Operator";

   static {
      TAG = "a";
      opcode = "OPCODE";
      opName = "OPNAME";
   }

   /**
    * Builds one PlanListFragment per tab name, passing its index as position and the name as type,
    * in tabNames order so page i matches title i. If an exception stops the loop, the pages built
    * so far are returned.
    */
   private List<Fragment> createPages() {
      ArrayList pages = new ArrayList();

      try {
         for(int index = 0; index < this.tabNames.size(); ++index) {
            Bundle arguments = new Bundle();
            arguments.putInt("position", index);
            arguments.putString("type", (String)this.tabNames.get(index));
            pages.add(Fragment.instantiate(this.getActivity(), PlanListFragment.class.getName(), arguments));
         }
      } catch (Exception e) {
         Logger2.getInstance().setTag(TAG);
         Logger2.getInstance().logException(e);
         Log.e("Exception", " == " + e);
      }

      return pages;
   }

   /**
    * True when selectedOperator differs from the placeholder. A null selectedOperator throws
    * inside the try and yields false, so no request is sent.
    */
   private boolean checkOperatorChosen() {
      boolean chosen;
      try {
         chosen = this.selectedOperator.equals(this.defaultOperator);
      } catch (Exception e) {
         Log.e("Exception", " == " + e);
         return false;
      }

      if(!chosen) {
         chosen = true;
      } else {
         chosen = false;
      }

      return chosen;
   }

   public static OperatorFragment newInstance() {
      return new OperatorFragment();
   }

   /**
    * Does nothing unless there is an activity and a non-empty operators JSON string. On a parse
    * error or a missing key the exception is logged and the spinner keeps whatever adapter it had.
    */
   public final void populateSpinnerFromJson() {
      try {
         if(this.getActivity() != null && this.helper.getOperatorsJson() != null && this.helper.getOperatorsJson().length() > 0) {
            this.operatorInfos = new ArrayList();
            this.operatorItems = new ArrayList();
            // The placeholder goes first, so in this list index 0 is never a real operator.
            OperatorItem defaultItem = new OperatorItem(this.defaultOperator, DrawableIds.defaultOperatorIcon);
            this.operatorItems.add(0, defaultItem);
            JSONArray operators = new JSONArray(this.helper.getOperatorsJson());
            // position counts every JSON entry, so it equals the spinner index only while no entry
            // is skipped below. With entries A (plan "") and B (plan "xy"), B gets position 2 but
            // spinner index 1.
            int position = 1;

            for(int index = 0; index < operators.length(); ++index) {
               JSONObject operatorJson = operators.getJSONObject(index);
               OperatorInfo info = new OperatorInfo();
               info.setPosition(position + "");
               info.setOperator(operatorJson.getString("operator"));
               info.setCode(operatorJson.getString("code"));
               info.setCustInfo(operatorJson.getString("custinfo"));
               info.setPlan(operatorJson.getString("plan"));
               this.operatorInfos.add(info);
               // Only entries whose plan string is longer than one character appear in the
               // spinner, but every entry goes into operatorInfos for the code lookup.
               if(operatorJson.getString("plan").length() > 1) {
                  OperatorItem item = new OperatorItem(operatorJson.getString("operator"), DrawableIds.operatorIcon);
                  this.operatorItems.add(item);
               }

               ++position;
            }

            // Publishes the list through the static field that the selection listener reads.
            CircleData.operatorInfos = this.operatorInfos;
            OperatorSpinnerAdapter adapter = new OperatorSpinnerAdapter(this.getActivity(), ResourceIds.spinnerItemText, this.operatorItems, 14, this.getResources().getColor(ColorIds.spinnerText), 48);
            this.operatorSpinner.setAdapter(adapter);
            return;
         }
      } catch (Exception e) {
         Log.e("Exception", " == " + e);
         Logger2.getInstance().logException(e);
      }

   }

   /**
    * Lists only operators whose code equals the given code and whose plan string is longer than
    * one character. Positions are not set on this path.
    */
   public final void populateSpinnerWithCode(String code) {
      try {
         if(this.getActivity() != null && this.helper.getOperatorsJson() != null && this.helper.getOperatorsJson().length() > 0) {
            this.operatorInfos = new ArrayList();
            this.operatorItems = new ArrayList();
            JSONArray operators = new JSONArray(this.helper.getOperatorsJson());

            for(int index = 0; index < operators.length(); ++index) {
               JSONObject operatorJson = operators.getJSONObject(index);
               OperatorInfo info = new OperatorInfo();
               info.setOperator(operatorJson.getString("operator"));
               info.setCode(operatorJson.getString("code"));
               info.setCustInfo(operatorJson.getString("custinfo"));
               info.setPlan(operatorJson.getString("plan"));
               this.operatorInfos.add(info);
               if(operatorJson.getString("plan").length() > 1 && operatorJson.getString("code").equals(code)) {
                  OperatorItem item = new OperatorItem(operatorJson.getString("operator"), DrawableIds.operatorIcon);
                  // Each match goes in at index 0, so with several matches the last one in the
                  // JSON comes first and becomes the initial selection.
                  this.operatorItems.add(0, item);
               }
            }

            // With no match the spinner shows only the placeholder, and selecting it never sends a
            // request.
            if(this.operatorItems.size() == 0) {
               OperatorItem defaultItem = new OperatorItem(this.defaultOperator, DrawableIds.defaultOperatorIcon);
               this.operatorItems.add(0, defaultItem);
            }

            CircleData.operatorInfos = this.operatorInfos;
            OperatorSpinnerAdapter adapter = new OperatorSpinnerAdapter(this.getActivity(), ResourceIds.spinnerItemText, this.operatorItems, 14, this.getResources().getColor(ColorIds.spinnerText), 48);
            this.operatorSpinner.setAdapter(adapter);
            return;
         }
      } catch (Exception e) {
         Log.e("Exception", " == " + e);
         Logger2.getInstance().logException(e);
         return;
      }

   }

   /**
    * Shows a progress dialog and sends a request with no parameters. The reply comes back through
    * onResult on callback, which dismisses that dialog. Without a connection an alert is shown and
    * nothing is sent.
    */
   private void requestData(String url) {
      try {
         if(AppHelper.network.isConnected(this.getActivity())) {
            this.progressDialog = this.helper.showDialog(this.getActivity(), DialogType.PROGRESS, 0, false);
            HashMap<String, String> params = new HashMap<>();
            RequestManager.getInstance(this.getActivity()).request(this.callback, url, params);
         } else {
            this.helper.showAlert(this.getActivity(), DialogType.ALERT, this.getResources().getString(ResourceIds2.dialogTitle), this.getString(ResourceIds2.networkErrorMessage));
         }
      } catch (Exception e) {
         Logger2.getInstance().setTag(TAG);
         Logger2.getInstance().logException(e);
         Log.e("Exception", " == " + e);
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      this.getActivity().getWindow().setSoftInputMode(3);
      super.onCreate(savedInstanceState);
      this.helper = new AppHelper(this.getActivity());
      // callback is this fragment, so requestData replies land in onResult.
      this.callback = this;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.getActivity().getWindow().setSoftInputMode(3);
      this.rootView = inflater.inflate(LayoutIds.operatorFragment, container, false);

      try {
         // Missing arguments or keys throw inside the try; the exception is logged and the view is
         // returned with no populated spinner and no selection listener.
         opcode = this.getArguments().getString(ApiConfig.opCodeKey);
         opName = this.getArguments().getString(ApiConfig.opNameKey);
         this.viewPager = (ViewPager)this.rootView.findViewById(ResourceIds.viewPager);
         this.tabLayout = (TabLayout)this.rootView.findViewById(ResourceIds.tabLayout);
         this.operatorSpinner = (Spinner)this.rootView.findViewById(ResourceIds.operatorSpinner);
         // Both values non-empty shows only that operator; otherwise every listed operator appears
         // after a placeholder.
         if(opcode.length() > 0 && opName.length() > 0) {
            this.populateSpinnerWithCode(opcode);
         } else {
            this.populateSpinnerFromJson();
         }

         this.operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               String value;
               try {
                  // Resets to the placeholder first, so a name with no match in operatorInfos
                  // leaves nothing chosen.
                  value = OperatorFragment.this.defaultOperator;
                  OperatorFragment.this.selectedOperator = value;
                  value = ((OperatorItem)OperatorFragment.this.operatorItems.get(position)).getName();
                  if(CircleData.operatorInfos != null && CircleData.operatorInfos.size() > 0) {
                     for(int index = 0; index < CircleData.operatorInfos.size(); ++index) {
                        // The last entry with a matching name wins. Names are compared exactly, so
                        // the placeholder matches only if an operator carries that name.
                        if(((OperatorInfo)CircleData.operatorInfos.get(index)).getOperator().equals(value)) {
                           OperatorFragment.this.selectedOperator = ((OperatorInfo)CircleData.operatorInfos.get(index)).getCode();
                        }
                     }
                  }

                  // Spinner also reports its initial selection, so a pre-filtered operator sends a
                  // request without any user action.
                  if(OperatorFragment.this.checkOperatorChosen()) {
                     // replaceAll treats the keys as regular expressions and treats $ or \ in the
                     // token or code as replacement syntax. Spaces are then encoded as %20.
                     value = ApiConfig.siteHost + OperatorFragment.this.helper.getUrlTemplate().replaceAll(ApiConfig.mplanTokenKey, OperatorFragment.this.helper.getToken()).replaceAll(ApiConfig.mplanOpKey, OperatorFragment.this.selectedOperator).replaceAll(" ", "%20");
                     OperatorFragment.this.requestData(value);
                     return;
                  }
               } catch (Exception e) {
                  Log.e("Exception", " == " + e);
                  Logger2.getInstance().logException(e);
               }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
         });
      } catch (Exception e) {
         Log.e("Exception", " == " + e);
         Logger2.getInstance().setTag(TAG);
         Logger2.getInstance().logException(e);
      }

      return this.rootView;
   }

   @Override
   public void onDetach() {
      super.onDetach();
   }

   @Override
   public void onResult(String status, String message) {
      try {
         if(this.progressDialog != null) {
            this.progressDialog.dismiss();
         }

         // Status strings are compared exactly; a null status throws and is only logged.
         if(status.equals("SUCCESS")) {
            this.tabNames = new ArrayList();
            if(CircleData.planItems != null && CircleData.planItems.size() > 0) {
               for(int index = 0; index < CircleData.planItems.size(); ++index) {
                  this.tabNames.add(((PlanItem2)CircleData.planItems.get(index)).getType());
               }
            }

            // The HashSet drops duplicates but loses order, so names outside the preferred list
            // follow in set iteration order, not in plan order.
            HashSet uniqueNames = new HashSet(this.tabNames);
            this.tabNames.clear();
            this.tabNames.addAll(uniqueNames);
            ArrayList orderedNames = new ArrayList();
            // Example: types Data, Plan, Data, Add-On Pack become Plan, Add-On Pack, Data.
            List preferredOrder = new ArrayList<>(Arrays.asList(new String[]{"Plan", "Add-On Pack"}));

            for(int index = 0; index < preferredOrder.size(); ++index) {
               String name = (String)preferredOrder.get(index);
               if(this.tabNames.contains(name)) {
                  orderedNames.add(name);
                  this.tabNames.remove(name);
               }
            }

            orderedNames.addAll(this.tabNames);
            this.tabNames = orderedNames;
            // With no plan items, tabNames is empty and the pager gets no pages.
            List pages = this.createPages();
            // Pages and titles come from the same tabNames list, which keeps tab i on page i.
            this.pagerAdapter = new PlanPagerAdapter(this.getActivity(), this.getActivity().getSupportFragmentManager(), pages, this.tabNames);
            this.viewPager.setAdapter(this.pagerAdapter);
            this.tabLayout.setupWithViewPager(this.viewPager);
         } else if(status.equals("FAILED")) {
            // FAILED uses the failure dialog type with the app title. ERROR and other statuses use
            // an alert.
            DialogBuilder.with(this.getActivity()).setType(DialogType.FAILED).setTitle(this.getString(ResourceIds2.dialogTitle)).setMessage(message).setCancelable(Boolean.valueOf(false)).setCallback(new DialogCallback() {
               @Override
               public void onDismiss(Dialog dialog) {
                  super.onDismiss(dialog);
               }
            });
         } else if(status.equals("ERROR")) {
            DialogBuilder.with(this.getActivity()).setType(DialogType.ALERT).setTitle(this.getString(ResourceIds2.dialogTitle)).setMessage(message).setCancelable(Boolean.valueOf(false)).setCallback(new DialogCallback() {
               @Override
               public void onDismiss(Dialog dialog) {
                  super.onDismiss(dialog);
               }
            });
         } else {
            // Any other status string becomes the dialog title itself.
            DialogBuilder.with(this.getActivity()).setType(DialogType.ALERT).setTitle(status).setMessage(message).setCancelable(Boolean.valueOf(false)).setCallback(new DialogCallback() {
               @Override
               public void onDismiss(Dialog dialog) {
                  super.onDismiss(dialog);
               }
            });
         }
      } catch (Exception e) {
         Logger2.getInstance().setTag(TAG);
         Logger2.getInstance().logException(e);
         Log.e("Exception", " == " + e);
      }

   }
}
