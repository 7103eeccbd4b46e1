/*
 * Shows a grid of service tiles and sends each tap to the matching screen, web link or request.
 * onCreate styles the window, builds the session helper, toolbar and back handling, then calls
 * setupGrid. setupGrid fills the grid from buildMenuTabs, which picks service tiles from the
 * session's feature flags and then appends the fixed community and contact tiles. A tap rebuilds
 * that same list to find the tile at the tapped position. It may send the tap to the KYC update
 * screen, then matches the tile id against two if-chains. The call-me tile runs sendRequest, which
 * posts through CallMeRequest and shows the reply in a dialog.
 */
package com.pririza.activity;

import app.adapter.MenuTabListAdapter;
import app.config2.ApiConfig;
import app.network.CallMeRequest;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import com.pririza.model.MenuTabBean;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import callback.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.Logger2;

import payment.AppHelper;

/**
 * Activity behind the extra-services menu. It keeps the grid, its adapter, the context and the
 * session helper as fields so the anonymous click listener and sendRequest can reach them.
 */
public class MoreServiceActivity extends BaseActivity
{
    /**
     * Simple class name, passed to Logger2 before each recorded exception so the report shows
     * which screen failed.
     */
    public static final String TAG = MoreServiceActivity.class.getSimpleName();
    
    /**
     * Assigned in onCreate just before setupGrid runs. setupGrid sets its adapter and listener, so
     * the lookup must come first.
     */
    public GridView gridView;
    /**
     * Built only when the menu list is non-empty; otherwise it stays null.
     */
    public MenuTabListAdapter menuAdapter;
    /**
     * This activity itself, kept so inner listeners can start activities and build dialogs. The
     * casts to Activity in the click handler rely on it being an Activity.
     */
    public Context context;    
    /**
     * Helper that supplies user type, balance, feature flags, KYC state, share text, image path
     * and API token, and shows dialogs and messages.
     */
    public AppHelper session;
    /**
     * Holds the progress dialog from sendRequest so the response callback can dismiss it. It is
     * null until the first call-me request.
     */
    public DialogBuilder progressDialog;

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Keeps the soft keyboard hidden when the screen opens. It is set on the window before
        // super.onCreate so it applies from the first layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_more_service);

        // A separate helper bound to this activity applies the window styling to the decor view
        // before any views are looked up.
        AppHelper helper = new AppHelper(MoreServiceActivity.this);
        Window window = getWindow();
	    View decorView = window.getDecorView();
	    helper.setupWindow(window, decorView);
	    
	    context = MoreServiceActivity.this;	    
        session = new AppHelper(getApplicationContext());
        // Registering during onCreate ties the back callback to this activity's lifecycle from the
        // start.
        registerBackHandler();
        // From this line on, session is the helper built on the activity context. Every later
        // session call in the file goes through it.
        session = new AppHelper(context);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        // The toolbar back arrow closes the screen, the same action the registered back callback
        // takes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        try
        {
            TextView tv_toolbar_balance = findViewById(ResourceIds.toolbar_title);
            // Members see their balance in the title and every other user type sees a fixed label.
            // If getUserType returns null, equals throws. The catch below then logs it and
            // setupGrid is skipped, so the screen opens with an empty grid.
            if (session.getUserType().equals("Member"))
            {
                // Joins the balance string resource, one space and the session balance. A balance
                // of 250 shows as that label followed by " 250".
                tv_toolbar_balance.setText(getResources().getString(ResourceIds2.balance) + " " + session.getBalance());
            }
            else
            {
                tv_toolbar_balance.setText("More Service");
            }
            
            // The grid must be found here, inside the same try, before setupGrid dereferences the
            // field.
            gridView = findViewById(ResourceIds.grid_view);
            setupGrid();
        }
        catch (Exception e)
        {
            // Any failure in title or grid setup is logged under TAG, recorded, and written to
            // logcat. The activity stays open but may show no menu.
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }
    
    @Override
    public void onDestroy()
    {
        // Adds nothing beyond the framework's own teardown.
        super.onDestroy();
    }

    private void registerBackHandler()
    {
        try
        {
            // The callback is created enabled and registered with this activity as lifecycle
            // owner. It is therefore dropped when the activity is destroyed, and every back press
            // while it lives ends the screen.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
            {
                @Override
                public void handleOnBackPressed()
                {
                     finish();
                }
            });
        }
        catch (Exception e)
        {
            // If registration fails, the error is only logged and recorded; the toolbar arrow
            // still closes the screen.
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace(); 
        }
    }
    
    private void setupGrid()
    {   	        
	    try 
		{	    	    	
	        // This list feeds the adapter. The click listener later rebuilds the list instead of
	        // reading this one.
	        List<MenuTabBean> tabMenuList = buildMenuTabs();
	        
	        // With an empty list, neither the adapter nor the click listener is set. buildMenuTabs
	        // adds its fixed tiles without any flag check, so the list is empty only when it
	        // throws before reaching them.
	        if (!tabMenuList.isEmpty())
	        {
	        	menuAdapter = new MenuTabListAdapter(context, tabMenuList, "");
	            gridView.setAdapter(menuAdapter);       
	        
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View v, final int position, long id)
		        {		        	
		        	// Each of these three calls rebuilds the whole list and reads one field from
		        	// the tile at the tapped position. The position therefore maps to the right
		        	// tile only while the session flags produce the same list they did when the
		        	// adapter was built. With prepaid and DTH both on, position 1 is id 102.
		        	int tab_id = buildMenuTabs().get(position).getId();
		        	String title = buildMenuTabs().get(position).getName();
		        	// The tile's type string picks the KYC rule checked just below.
		        	String rechargeType = buildMenuTabs().get(position).getType();
                     // Services that need KYC open the KYC update screen until the account is approved
                     if(!session.getKycStatus().equals("APPROVED")) {
                         // Only the exact string "true" triggers the swap. Example: electricity
                         // tile 204 with KYC not approved and getKycRequired returning "true"
                         // becomes 11000 and opens KYC update. If it returns "false", the tap
                         // stays 204 and opens the electricity operators screen.
                         if(session.getKycRequired(rechargeType).equals("true")){
                             tab_id = 11000;
                         }
                     }
		        	// First chain: each id starts its own screen or link, and at most one branch
		        	// runs for a tap.
		        	if (tab_id == 101)
		        	{
		        		// Mobile recharge opens its own screen with no extras.
		        		Intent intent = new Intent(context, MobileRechActivity.class);
		        		((Activity) context).startActivity(intent);
		        		
		        	}
		        	else if (tab_id == 102)
		        	{
		        		// Category tiles share one pattern: OperatorsSelectActivity receives a
		        		// title, a recharge category from ApiConfig and an empty field1 value. For
		        		// DTH and data card, the title is the tapped tile's name.
		        		Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, title);
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.dthCategory);
						intent.putExtra(ApiConfig.field1Key, "");
		        		((Activity) context).startActivity(intent);
		        		
		        	}
		        	else if (tab_id == 103)
		        	{
		        		Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, title);
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.dataCardCategory);
						intent.putExtra(ApiConfig.field1Key, "");
		        		((Activity) context).startActivity(intent);
		        		
		        	}
		        	else if (tab_id == 104)
		            {
		            	// From this branch on, the title comes from a string resource instead of
		            	// the tile name, so the next screen's heading can differ from the tile
		            	// label.
		            	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.wallets));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.walletsCategory);
						intent.putExtra(ApiConfig.field1Key, "");
			    		((Activity) context).startActivity(intent);
					}
                    else if (tab_id == 105)
                    {
                        Intent intent = new Intent(context, OperatorsSelectActivity.class);
                        intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.fastag));
                        intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.fastTagCategory);
                        intent.putExtra(ApiConfig.field1Key, "");
                        ((Activity) context).startActivity(intent);
                    }
		        	else if (tab_id == 106)
		            {
		            	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.cable_tv));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.cableTvCategory);
						intent.putExtra(ApiConfig.field1Key, "");
			    		((Activity) context).startActivity(intent);
					}
		            else if (tab_id == 107)
		            {
		            	// Google Play recharge skips operator selection and goes straight to
		            	// BbpsBillsActivity, followed by the enter and exit animations. It passes
		            	// a fixed op code, the Google Play title as op name and title, and an icon
		            	// URL. The URL joins host, session image path, title and PNG extension in
		            	// that order.
		            	Intent intent = new Intent(context, BbpsBillsActivity.class);
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.walletsCategory);
						intent.putExtra(ApiConfig.opCodeKey, "999");
                        intent.putExtra(ApiConfig.opIconKey, ApiConfig.baseHost + session.getImagePath() + ApiConfig.googlePlayRechargeTitle + ApiConfig.pngExtension);
						intent.putExtra(ApiConfig.opNameKey, ApiConfig.googlePlayRechargeTitle);
						intent.putExtra(ApiConfig.titleKey, ApiConfig.googlePlayRechargeTitle);						
			    		((Activity) context).startActivity(intent);
			    		((Activity) context).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);
					}
		        	else if (tab_id == 201)
		        	{
		        		// Postpaid and the bill categories after it, landline through water,
		        		// follow the shared pattern with a resource title.
		        		Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.postpaid));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.postpaidCategory);
						intent.putExtra(ApiConfig.field1Key, "");
			    		((Activity) context).startActivity(intent);
			    		
		        	}
		        	else if (tab_id == 202)
		            {
		            	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.landline));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.landlineCategory);
						intent.putExtra(ApiConfig.field1Key, "");
			    		((Activity) context).startActivity(intent);
					}
		            else if (tab_id == 203)
		            {
		            	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.broadband));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.broadbandCategory);
						intent.putExtra(ApiConfig.field1Key, "");
			    		((Activity) context).startActivity(intent);
					}
		            else if (tab_id == 204)
		            {
		            	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.electricity));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.electricityCategory);
						intent.putExtra(ApiConfig.field1Key, "");
			    		((Activity) context).startActivity(intent);
					}
		        	else if (tab_id == 205)
		            {
		            	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.gas));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.gasCategory);
						intent.putExtra(ApiConfig.field1Key, "");
			    		((Activity) context).startActivity(intent);
					}
		            else if (tab_id == 206)
		            {
		            	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.water));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.waterBillCategory);
						intent.putExtra(ApiConfig.field1Key, "");
						((Activity) context).startActivity(intent);
					}
		            else if (tab_id == 299)
		            {
		            	// The remaining category ids up to 315 follow the same pattern, each with
		            	// its own title resource and ApiConfig category constant.
		            	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.other_services));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.otherServicesCategory);
						intent.putExtra(ApiConfig.field1Key, "");
						((Activity) context).startActivity(intent);
					}
		            else if (tab_id == 300)
		            {
		            	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.additional_services));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.additionalServicesCategory);
						intent.putExtra(ApiConfig.field1Key, "");
						((Activity) context).startActivity(intent);
					}
		            else if (tab_id == 301)
		            {
		            	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.insurance));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.insurancePaymentCategory);
						intent.putExtra(ApiConfig.field1Key, "");
			    		((Activity) context).startActivity(intent);
					}
	                else if (tab_id == 302)
	                {
	                	Intent intent = new Intent(context, OperatorsSelectActivity.class);
						intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.traffic_challan));
						intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.trafficChallanCategory);
						intent.putExtra(ApiConfig.field1Key, "");
			    		((Activity) context).startActivity(intent);
					}
			        else if (tab_id == 303)
			        {
			            Intent intent = new Intent(context, OperatorsSelectActivity.class);
							intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.loan_repayment));
							intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.loanRepaymentCategory);
							intent.putExtra(ApiConfig.field1Key, "");
			            ((Activity) context).startActivity(intent);
			        }
			        else if (tab_id == 304)
			        {
			            Intent intent = new Intent(context, OperatorsSelectActivity.class);
							intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.clubs));
							intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.clubsCategory);
							intent.putExtra(ApiConfig.field1Key, "");
			            ((Activity) context).startActivity(intent);
			        }
			        else if (tab_id == 305)
			        {
			            Intent intent = new Intent(context, OperatorsSelectActivity.class);
							intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.credit_card));
							intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.creditCardBillCategory);
							intent.putExtra(ApiConfig.field1Key, "");
			            ((Activity) context).startActivity(intent);
			        }
			        else if (tab_id == 306)
			        {
			            Intent intent = new Intent(context, OperatorsSelectActivity.class);
							intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.education_fees));
							intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.educationFeesCategory);
							intent.putExtra(ApiConfig.field1Key, "");
			            ((Activity) context).startActivity(intent);
			        }

                     else if (tab_id == 307)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.health_insurance));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.healthInsuranceCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                     }
                     else if (tab_id == 308)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.hospital));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.hospitalCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                     }
                     else if (tab_id == 309)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.housing_society));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.housingSocietyCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                     }
                     else if (tab_id == 310)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.life_insurance));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.lifeInsuranceCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                     }
                     else if (tab_id == 311)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.lpg_gas));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.lpgGasCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                     }
                     else if (tab_id == 312)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.municipal_services));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.municipalServicesCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                     }
                     else if (tab_id == 313)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.municipal_taxes));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.municipalTaxesCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                     }

                     else if (tab_id == 314)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.mutual_fund));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.mutualFundCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                     }

                     else if (tab_id == 315)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.subscription_fees));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.subscriptionFeesCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                     }

                     else if (tab_id == 316)
                     {
                         // For ids 316 to 321, the start is followed by the enter and exit
                         // animations, which the earlier category branches above do not add.
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.national_pension));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.nationalPensionCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                         ((Activity) context).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);
                     }

                     else if (tab_id == 317)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.ncmc_recharge));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.ncmcRechargeCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                         ((Activity) context).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);
                     }

                     else if (tab_id == 318)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.prepaid_meter));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.prepaidMeterCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                         ((Activity) context).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);
                     }

                     else if (tab_id == 319)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.recurring_deposit));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.recurringDepositCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                         ((Activity) context).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);
                     }

                     else if (tab_id == 320)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.rental));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.rentalCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                         ((Activity) context).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);
                     }

                     else if (tab_id == 321)
                     {
                         Intent intent = new Intent(context, OperatorsSelectActivity.class);
                         intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.antivirus));
                         intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.antivirusCategory);
                         intent.putExtra(ApiConfig.field1Key, "");
                         ((Activity) context).startActivity(intent);
                         ((Activity) context).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);
                     }

			        else if (tab_id == 330)
			        {
			            // PAN card opens its own screen with no extras and the same slide
			            // animation.
			            Intent intent = new Intent(context, PancardActivity.class);
			            ((Activity) context).startActivity(intent);
			            ((Activity) context).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);
			        }
			        else if (tab_id == 331)
			        {
			            // Ids 331 to 336 open a URL constant from ApiConfig with ACTION_VIEW. The
			            // call goes through this activity's own startActivity rather than the
			            // stored context.
			            Intent intent = new Intent(Intent.ACTION_VIEW);
			            intent.setData(Uri.parse(ApiConfig.placeholderText));
			            startActivity(intent);
			        }
                    else if (tab_id == 334)
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(ApiConfig.blankText));
                        startActivity(intent);
                    }
			        else if (tab_id == 335)
			        {
			            Intent intent = new Intent(Intent.ACTION_VIEW);
			            intent.setData(Uri.parse(ApiConfig.noneText));
			            startActivity(intent);
			        }
			        else if (tab_id == 336)
			        {
			            Intent intent = new Intent(Intent.ACTION_VIEW);
			            intent.setData(Uri.parse(ApiConfig.noneText));
			            startActivity(intent);
			        }
                    else if (tab_id == 11000)
                    {
			            // Reached only through the KYC swap above, since buildMenuTabs never
			            // builds a tile with id 11000.
			            openKycUpdate();
			        }
					// Second chain, for the social and call-me ids. Its ids never overlap those of
					// the first chain, so a tap still triggers at most one action.
					if (tab_id == 800)
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(ApiConfig.telegramUrl));
                        startActivity(intent);
			        }
					else if (tab_id == 801)
					{
						// Every occurrence of TEXT in the share URL template is replaced with the
						// session's share text. The result is then parsed and opened with
						// ACTION_VIEW.
						Uri uri = Uri.parse(ApiConfig.whatsappShareUrl.replace("TEXT", session.getShareText()));
						Intent shareIntent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(shareIntent);
					}
					else if (tab_id == 802)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(ApiConfig.whatsappChannelUrl));
						startActivity(intent);
					}
					else if (tab_id == 803)
					{
						// Call-me posts a request to the server instead of opening a screen or
						// link.
						sendRequest();
					}
					else if (tab_id == 804)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(ApiConfig.facebookUrl));
						// The Facebook and YouTube tiles each open their fixed ApiConfig URL with
						// ACTION_VIEW.
						startActivity(intent);
					}
					else if (tab_id == 805)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(ApiConfig.youtubeUrl));
						startActivity(intent);
					}
		        }
		    });
	        }
	    
		} 
		catch (Exception e)
		{
			Log.e("Exception", " == " + e);
			Logger2.getInstance().log(TAG);	
			Logger2.getInstance().recordException(e);
		}
    }

  	private void sendRequest()
  	{
		try {
			// When offline, no progress dialog is shown and no request is sent; only the
			// network-unavailable alert appears.
			if (AppHelper.NetworkChecker.isConnected(context)) {
				// Kept in the field so onResult, which runs later, can close it.
				progressDialog = session.showDialog(context,
						DialogType.PROGRESS, 0, false);
				// Request parameters: the user's API token, and a format entry whose key and value
				// both come from ApiConfig.
				Map<String, String> jsonParamMap = new HashMap<>();
				jsonParamMap.put(ApiConfig.apiTokenKey, session.getApiToken());
				jsonParamMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);

				// The listener, the call-me URL and the parameters are handed to CallMeRequest.
				// The progress dialog stays up until onResult runs.
				CallMeRequest.obtain(context).fetchCallMe(new ResponseListener() {

					@Override
					public void onResult(String result, String resultMsg) {
						// Guards against showDialog having returned null before dismissing.
						if (progressDialog != null)
							progressDialog.dismiss();
						// Only a result of exactly "CALL" counts as success. Any other value shows
						// the same resultMsg under an alert title instead.
						if (result.equals("CALL"))
						{
							// Both reply dialogs are non-cancelable, so the user must confirm
							// them. Confirming only runs DialogCallback's default onConfirm.
							DialogBuilder.with(context).setType(DialogType.SUCCESS).setTitle(getString(ResourceIds2.success)).setMessage(resultMsg)
									.setCancelable(false).show(new DialogCallback() {

								@Override
								public void onConfirm(Dialog dialog) {
									super.onConfirm(dialog);
								}
							});

						}
						else
						{
							DialogBuilder.with(context).setType(DialogType.ALERT).setTitle(getString(ResourceIds2.alert)).setMessage(resultMsg)
									.setCancelable(false).show(new DialogCallback() {

								@Override
								public void onConfirm(Dialog dialog) {
									super.onConfirm(dialog);
								}
							});
						}
					}
				}, ApiConfig.callMeUrl, jsonParamMap);
			} else {
				// Shown through the session helper as an alert with the network-unavailable text.
				session.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert), getString(ResourceIds2.network_unavailable));
			}
		} catch (Exception e) {
			// Failures while building or sending the request are logged under TAG, recorded and
			// printed.
			Logger2.getInstance().log(TAG);
			Logger2.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

  	public void openKycUpdate()
    {
	    try
	    {
	    	// Opens the KYC update screen with the recharge-type extra set to the string "false",
	    	// followed by the slide animation.
	    	Intent intent = new Intent(context, KycUpdateActivity.class);
			intent.putExtra(ApiConfig.rechargeTypeKey, "false");
	    	((Activity) context).startActivity(intent);
	    	((Activity)context).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);
			
	    }
	    catch (Exception e)
		{
			// A failed start is logged, recorded and written to logcat, and the menu stays on
			// screen.
			Logger2.getInstance().log(TAG);	
			Logger2.getInstance().recordException(e);
			Log.e("Exception", " == " + e);
		}
	}

    /**
     * The order of additions is both the grid order and the index the click handler relies on.
     * Flag-gated services come first in a fixed order, then the always-present tutorial,
     * community, website, complaints, WhatsApp, YouTube, Telegram, Facebook and call-me tiles.
     * Example: with only electricity and PAN card enabled, position 0 is 204, position 1 is 330
     * and position 2 is the tutorial.
     */
    public List<MenuTabBean> buildMenuTabs()
    {
    	// A new list is created on every call, including the three calls made per tap.
    	List<MenuTabBean> tabMenuList = new ArrayList<>();

    	try
    	{    		
            // Each enabled flag adds one tile with its id, icon, label, a "false" string and its
            // category. The category is what the click handler passes to getKycRequired.
            if(session.isPrepaidEnabled())
            {
                tabMenuList.add(new MenuTabBean(101, DrawableIds.ic_mobile, getResources().getString(ResourceIds2.mobile_recharge), "false", ApiConfig.prepaidCategory));        		
            }			
            if(session.isDthEnabled())
            {
                tabMenuList.add(new MenuTabBean(102, DrawableIds.ic_dth, getResources().getString(ResourceIds2.dth), "false", ApiConfig.dthCategory));        		
            }
            if(session.isDataCardEnabled())
            {
                tabMenuList.add(new MenuTabBean(103, DrawableIds.ic_datacard, getResources().getString(ResourceIds2.datacard), "false", ApiConfig.dataCardCategory));        		
            }
            if(session.isFastTagEnabled())
            {
                tabMenuList.add(new MenuTabBean(105, DrawableIds.ic_fastag, getResources().getString(ResourceIds2.fastag), "false", ApiConfig.fastTagCategory));        		
            }
            if(session.isGooglePlayEnabled())
            {
                // The label comes from ApiConfig rather than a string resource, and the category
                // is the wallets category.
                tabMenuList.add(new MenuTabBean(107, DrawableIds.ic_google_play, ApiConfig.googlePlayRechargeLabel, "false", ApiConfig.walletsCategory));        		
            }
            if(session.isPostpaidEnabled())
            {
                tabMenuList.add(new MenuTabBean(201, DrawableIds.ic_mobile, getResources().getString(ResourceIds2.postpaid), "false", ApiConfig.postpaidCategory));        		
            }
			if(session.isElectricityEnabled())
            {
                tabMenuList.add(new MenuTabBean(204, DrawableIds.ic_electricity, getResources().getString(ResourceIds2.electricity), "false", ApiConfig.electricityCategory));        		
            }
            if(session.isInsuranceEnabled())
            {
                tabMenuList.add(new MenuTabBean(301, DrawableIds.ic_insurance, getResources().getString(ResourceIds2.insurance), "false", ApiConfig.insurancePaymentCategory));        		
            }
            if(session.isLoanEnabled())
            {
                tabMenuList.add(new MenuTabBean(303, DrawableIds.ic_loan, getResources().getString(ResourceIds2.loan_repayment), "false", ApiConfig.loanRepaymentCategory));        		
            }
    		// PAN card is gated by its flag but carries an empty category string.
    		if(session.isPancardEnabled())
    		{
   				tabMenuList.add(new MenuTabBean(330, DrawableIds.ic_pancard, getResources().getString(ResourceIds2.pancard), "false", ""));    			
    		}
			// These tiles are added without any flag check, in this fixed order.
			tabMenuList.add(new MenuTabBean(331, DrawableIds.ic_tutorial, getResources().getString(ResourceIds2.tutorial), "false", ""));    			
			tabMenuList.add(new MenuTabBean(334, DrawableIds.ic_community, getResources().getString(ResourceIds2.community), "false", ""));    			
			tabMenuList.add(new MenuTabBean(335, DrawableIds.ic_website, getResources().getString(ResourceIds2.website), "false", ""));    			
			tabMenuList.add(new MenuTabBean(336, DrawableIds.ic_complaints, getResources().getString(ResourceIds2.complaints), "false", ""));    			
			// Social and call-me tiles use the four-argument constructor with no category. They
			// are added in a different order from their ids, so 805 appears before 800 in the
			// grid.
			tabMenuList.add(new MenuTabBean(801, DrawableIds.ic_whatsapp_share, getResources().getString(ResourceIds2.whatsapp_share), "false"));
			tabMenuList.add(new MenuTabBean(802, DrawableIds.ic_whatsapp_channel, getResources().getString(ResourceIds2.whatsapp_channel), "false"));
			tabMenuList.add(new MenuTabBean(805, DrawableIds.ic_youtube, getResources().getString(ResourceIds2.youtube), "false"));
			tabMenuList.add(new MenuTabBean(800, DrawableIds.ic_telegram, getResources().getString(ResourceIds2.telegram), "false"));
			tabMenuList.add(new MenuTabBean(804, DrawableIds.ic_facebook, getResources().getString(ResourceIds2.facebook), "false"));
            tabMenuList.add(new MenuTabBean(803, DrawableIds.ic_call_me, getResources().getString(ResourceIds2.call_me), "false"));
    	} 
		catch (Exception e)
		{
			// A failure partway through returns only the tiles added so far, so the grid can be
			// shorter. A click rebuild that fails at the same point yields the same shorter list.
			Log.e("Exception", " == " + e);
		    
			Logger2.getInstance().log(TAG);	
			Logger2.getInstance().recordException(e);
		}
    	// Never null: on any exception, the list built so far is still returned.
    	return tabMenuList;
    }

}
