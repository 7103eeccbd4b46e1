/*
 * Shows the referral screen: the user's referral code with copy and share actions, lists of steps
 * and notes split from comma-separated strings held by AppHelper, and counts and history fetched
 * from the server. onCreate binds the views and starts loadReferClicks, and two click targets
 * start loadReferUsers or loadReferCount. Each request passes the activity itself as the
 * ResponseListener. onResult then dispatches on the result string: it fills the three count labels
 * from AppHelper, or builds a ReferClickAdapter over the shared AppStore.referClicks list in mode
 * "C" or "U". The progress dialog field is shared between the two loaders that open it and
 * onResult, which dismisses it.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.net.http.DateUtils;
import app.network.ReferClickApi;
import app.network.ReferCountApi;
import app.network.ReferUsersApi;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import adapter.BaseListAdapter;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import res.StringIds;
import res.ViewIds;

import log.Logger2;

import payment.AppHelper;

import com.pririza.model.ReferClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import image.ImageSaver;

public class ReferActivity extends BaseActivity implements OnClickListener, ResponseListener {

	/**
	 * Used to tag Logger2 error reports from this activity.
	 */
	public static final String TAG = "ReferActivity";

	static {
		// Runs once when the class loads, so compat widgets can inflate vector drawables from
		// resources before any instance builds its layout.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Set to this activity in onCreate and used for dialogs, system services and adapters.
	 */
	public Context context;

	/**
	 * Assigned by loadReferUsers and loadReferCount and dismissed in onResult when a response
	 * arrives; the reference is kept after dismissal.
	 */
	public DialogBuilder progressDialog;
	/**
	 * Built from the application context in onCreate; it supplies the API token, the referral
	 * code, the texts and the counts.
	 */
	public AppHelper helper;

	public GridView gridSteps;
	public GridView gridNotes;

	public ReferStepAdapter stepAdapter;
	public ReferStepAdapter noteAdapter;
	/**
	 * Replaced on each REF_COUNT or REF_USERS result.
	 */
	public ReferClickAdapter clickAdapter;

	public TextView codeText;
	public GridView gridUsers;

	public TextView clicksText;
	public TextView rewardsText;
	public TextView usersText;

	/**
	 * Set to this in onCreate and handed to each API request, so responses come back through
	 * onResult.
	 */
	public ResponseListener listener;



	/**
	 * Posts the API token and JSON format to the clicks URL after opening a non-cancelable
	 * progress dialog. Without a connection, only an alert is shown and no request is made.
	 * Exceptions are logged rather than thrown, so a tap on the trigger view does not crash the
	 * screen.
	 */
	public void loadReferUsers()
	{
		try {

			final boolean isConnected = AppHelper.networkChecker.isConnected(context);
			if ( isConnected )
			{

				progressDialog =  helper.showDialog(context, DialogType.PROGRESS,0, false);

				Map<String, String> param = new HashMap<String, String>();
				param.put(ApiConfig.apiTokenKey, helper.getApiToken() );
				param.put(ApiConfig.formatKey, ApiConfig.jsonKey);

				ReferClickApi.getInstance(context).sendRequest(listener, ApiConfig.referralInsightsClicksUrl, param );
			}
			else
				helper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.alert_title),getString(StringIds.no_internet));

		} catch (Exception e) {

			Logger2.get().setTag(TAG);
			Logger2.get().logError(e);
			Log.e( "Exception", " == "+ e);
		}
	}


	/**
	 * Builds the same parameters as the other loaders but posts to the insights URL, and it opens
	 * no progress dialog; onCreate calls it when the screen opens.
	 */
	public void loadReferClicks()
	{
		try {

			final boolean isConnected = AppHelper.networkChecker.isConnected(context);
			if ( isConnected )
			{

				Map<String, String> param = new HashMap<String, String>();
				param.put(ApiConfig.apiTokenKey, helper.getApiToken() );
				param.put(ApiConfig.formatKey, ApiConfig.jsonKey);

				ReferCountApi.getInstance(context).sendRequest(listener, ApiConfig.referralInsightsUrl, param );
			}
			else
				helper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.alert_title),getString(StringIds.no_internet));

		} catch (Exception e) {

			Logger2.get().setTag(TAG);
			Logger2.get().logError(e);
			Log.e( "Exception", " == "+ e);
		}
	}


	/**
	 * Requests the referred users list; the dialog opened here is closed by onResult.
	 */
	public void loadReferCount()
	{
		try {

			final boolean isConnected = AppHelper.networkChecker.isConnected(context);
			if ( isConnected )
			{
				progressDialog =  helper.showDialog(context,DialogType.PROGRESS,0, false);

				Map<String, String> param = new HashMap<String, String>();
				param.put(ApiConfig.apiTokenKey, helper.getApiToken() );
				param.put(ApiConfig.formatKey, ApiConfig.jsonKey);

				ReferUsersApi.getInstance(context).sendRequest(listener, ApiConfig.referralInsightsUsersUrl, param );
			}
			else
				helper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.alert_title),getString(StringIds.no_internet));

		} catch (Exception e) {

			Logger2.get().setTag(TAG);
			Logger2.get().logError(e);
			Log.e( "Exception", " == "+ e);
		}
	}




	@Override
	public void onResult(String result, String data) {

		try {



			// Dismissing before the dispatch means every outcome, including failures, closes the
			// spinner.
			if (progressDialog != null)
				progressDialog.dismiss();

			// A null result throws here; the catch only logs it.
			if( result.equals( "REF_CLICK") )
			{

				// The labels are read from AppHelper, not from data, so they show whatever the
				// response handling stored there.
				clicksText.setText( helper.getClicksCount() );
				rewardsText.setText( helper.getRewardsText() );
				usersText.setText( helper.getUsersCount() );

			}
			else if( result.equals( "REF_COUNT") )
			{
				// An empty shared list leaves the previous adapter and rows in place.
				if ( AppStore.referClicks.size() > 0)
				{
					// Mode "C" hides the reward column on every row.
					clickAdapter = new ReferClickAdapter(context, AppStore.referClicks, "C" );
					clickAdapter.notifyDataSetChanged();
					gridUsers.setAdapter(clickAdapter);
				}

			}
			else if( result.equals( "REF_USERS") )
			{
				if ( AppStore.referClicks.size() > 0)
				{
					// Mode "U" shows a row's reward when its value is non-empty.
					clickAdapter = new ReferClickAdapter(context, AppStore.referClicks,"U" );
					clickAdapter.notifyDataSetChanged();
					gridUsers.setAdapter(clickAdapter);
				}
			}
			else if(result.equals("FAILED"))
			{

				// FAILED and ERROR both show data under the alert title; any other result string
				// becomes the dialog title itself, with data as the message.
				helper.showMessage(context, DialogType.FAILED, getResources().getString(StringIds.alert_title), data);
			}
			else if(result.equals("ERROR"))
			{
				helper.showMessage(context, DialogType.FAILED, getResources().getString(StringIds.alert_title), data);
			}
			else
				helper.showMessage(context, DialogType.FAILED, result, data);


		} catch (Exception e) {

			Log.e( "Exception", " == "+ e);
			Logger2.get().logError(e);
		}
	}


	@Override
	public void onClick(View view)
	{

		try {

			int id = view.getId();
			// Dispatches on the view id; an id matched by none of the branches does nothing.
			if( id == ViewIds.copyBtn) {


				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

				// The code is trimmed so whitespace around the label text is not copied.
				ClipData clip = ClipData.newPlainText("text", codeText.getText().toString().trim() );
				clipboard.setPrimaryClip(clip);

				Toast.makeText(context,"Copied to clipboard", Toast.LENGTH_SHORT).show();



			}

			else if( id == ViewIds.share) {

					// The link is the configured base URL followed by the user's referral code.
					String  refer = ApiConfig.referUrl + helper.getReferCode();

					// The splash drawable is addressed through an android.resource URI so
					// MediaStore can read it as a Bitmap.
					Uri imageUri = Uri.parse("android.resource://com.pririza/" +  DrawableIds.splash);
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
					// The timestamp prefix gives each saved image a distinct name of the form
					// millis_appname; the share text and the link are joined by a newline.
					ImageSaver.saveImage((BaseActivity) context, bitmap,System.currentTimeMillis()+"_"+ context.getResources().getString(StringIds.app_name),getResources().getString(StringIds.refer_title), helper.getShareText()+"\n"+refer,true);



				}

			else if( id == ViewIds.RR3) {

					// The RR3 view fetches click insights on demand.
					loadReferUsers();

				}

			else if( id == ViewIds.rearDetails2) {

					// The rearDetails2 view fetches the referred users list.
					loadReferCount();

				}


		} catch (Exception e) {

			Logger2.get().setTag(TAG);
			Logger2.get().logError(e);
			e.printStackTrace();
		}
	}



	@SuppressLint("SetTextI18n")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(LayoutIds.refer_main);

		// A separate AppHelper bound to the activity styles the window, while the stored helper
		// uses the application context.
		new AppHelper(ReferActivity.this).setupWindow(getWindow(), getWindow().getDecorView());

		context = this;
		listener = this;
		helper = new AppHelper(getApplicationContext());

		Toolbar toolbar = (Toolbar) findViewById(ViewIds.actionBar);
		toolbar.setTitle(getString(StringIds.refer_title));
		toolbar.setNavigationIcon(DrawableIds.back_btn);
		toolbar.setNavigationOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View view)

			{
				// The toolbar's back icon simply closes the activity.
				finish();
			}
		});

		// A single try covers all view setup, so a failure skips the remaining bindings, including
		// loadReferClicks, and only prints the stack trace.
		try{

			toolbar.setTitle(helper.getTitle());

			gridSteps = (GridView) findViewById(ViewIds.gridview_steps);

			final String refer = helper.getSteps();
			// Steps arrive as one comma-separated string, and quotes are stripped from each piece,
			// so "\"Share\",\"Sign up\"" becomes two rows, Share and Sign up. An empty string
			// yields one empty row, and a comma inside a step splits that step in two.
			final String[] referData = refer.split(",");
			final String[] steps = new String[referData.length];

			for (int i = 0; i < referData.length; i++) {

				steps[i] = referData[i].replace("\"", "");
				// Each piece is logged only while ApiConfig.enabledFlag is set.
				if (ApiConfig.enabledFlag)
					Log.e("ReferralSteps", " == " + steps[i]);
			}


			stepAdapter = new ReferStepAdapter(context, steps,"STEP");						// Custom Adapter
			gridSteps.setAdapter(stepAdapter);



			codeText = (TextView) findViewById(ViewIds.txt_copy);
			codeText.setText( helper.getReferCode() );



			gridNotes = (GridView) findViewById(ViewIds.gridview_tips);


			final String notes = helper.getNotes();

			// Notes are parsed the same way as steps.
			final String[] referData2 = notes.split(",");
			final String[] notesList = new String[referData2.length];


			for (int i = 0; i < referData2.length; i++) {

				notesList[i] = referData2[i].replace("\"", "");
				if (ApiConfig.enabledFlag)
					Log.e("Referralnotes", " == " + notesList[i]);
			}


			noteAdapter = new ReferStepAdapter(context,notesList,"NOTE" );						// Custom Adapter
			gridNotes.setAdapter(noteAdapter);


			findViewById(ViewIds.copyBtn).setOnClickListener(this);
			findViewById(ViewIds.share).setOnClickListener(this);


			// The history grid starts without an adapter; onResult sets one once data arrives.
			gridUsers = (GridView) findViewById(ViewIds.gridview_history);

			clicksText = (TextView) findViewById(ViewIds.clickTxt);
			rewardsText = (TextView) findViewById(ViewIds.rewardTxt);
			usersText = (TextView) findViewById(ViewIds.userTxt);


			// Counts load as soon as the screen opens; the RR3 and rearDetails2 listeners are
			// attached afterwards.
			loadReferClicks();
			findViewById(ViewIds.RR3).setOnClickListener(this);
			findViewById(ViewIds.rearDetails2).setOnClickListener(this);
			findViewById(ViewIds.rearDetails2).setOnClickListener(this);

		} catch (Exception  e) {
			e.printStackTrace();

		}

	}

	/**
	 * Renders a String array as icon-and-label rows, with type choosing the style.
	 */
	public static class ReferStepAdapter extends BaseListAdapter<String> {

		public static final String TAG = "ReferActivity$c";

		public String[] items;
		public final Context context;
		public LayoutInflater inflater;
		public String type;


		/**
		 * The array reference is stored as given.
		 */
		public ReferStepAdapter(Context context, String[] list, String type) {
			this.context = context;
			items = list;
			this.type = type;

			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			return items.length;

		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {

			View v = view;

			final ReferStepHolder holder;

			// View holder pattern: child views are looked up once when a row is inflated and kept
			// in the tag, so recycled rows skip findViewById.
			if (v == null) {

				v = inflater.inflate(LayoutIds.refer_step_item, viewGroup, false);

				holder = new ReferStepHolder();

				holder.icon = (ImageView) v.findViewById(ViewIds.reward_bg);
				holder.label = (TextView) v.findViewById(ViewIds.txt_key);
				v.setTag(holder);

			} else {
				holder = (ReferStepHolder) v.getTag();
			}


			try {


				// "STEP" rows get the step icon and black text, and "NOTE" rows get the danger
				// icon and ApiConfig.colorRed. Any other type leaves the row as it was inflated or
				// recycled.
				if(items.length > 0 && type.equals("STEP")) {

					holder.icon.setImageResource(DrawableIds.ic_step);
					holder.label.setText(items[position]);

					holder.label.setTextColor(Color.BLACK);

				}else if (items.length > 0 && type.equals("NOTE")) {
					holder.icon.setImageResource(DrawableIds.ic_danger);
					holder.label.setText(items[position]);

					holder.label.setTextColor(Color.parseColor(ApiConfig.colorRed));

				}


			} catch (Exception e) {

				Logger2.get().setTag(TAG);
				Logger2.get().logError(e);

			}


			return v;

		}



		public static class ReferStepHolder {

			public ImageView icon;
			public TextView label;

		}

	}


	/**
	 * Renders ReferClick entries as location, date and optional reward rows; mode controls whether
	 * the reward shows.
	 */
	public static class ReferClickAdapter extends BaseListAdapter<String> {

		public static final String TAG = "ReferActivity$b";

		public List<ReferClick> clicks;
		public List<ReferClick> visibleClicks;

		public String mode;

		public final Context context;
		public LayoutInflater inflater;


		public ReferClickAdapter(Context context, List<ReferClick> list, String mode) {
			this.context = context;
			clicks = list;
			this.mode = mode;

			// visibleClicks is a separate ArrayList holding the elements clicks had at
			// construction.
			visibleClicks = new ArrayList<ReferClick>();
			this.visibleClicks.addAll(clicks);

			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			// The row count comes from clicks, the list passed in.
			return clicks.size();

		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {

			View v = view;

			final ReferClickHolder holder;

			if (v == null) {

				v = inflater.inflate(LayoutIds.refer_item, viewGroup, false);

				holder = new ReferClickHolder();

				holder.location = (TextView) v.findViewById(ViewIds.user_sign_input);
				holder.clickedDate = (TextView) v.findViewById(ViewIds.date_sign_text);
				holder.reward = (TextView) v.findViewById(ViewIds.signupInput);

				v.setTag(holder);

			} else {
				holder = (ReferClickHolder) v.getTag();
			}


			try {

				if (clicks.size() > 0) {

					holder.location.setText( clicks.get(position).getLocation());

					// The clickedAt string is parsed by DateUtils and reformatted; an exception
					// goes to the catch, leaving the rest of a recycled row showing its earlier
					// values.
					Date mDate = DateUtils.parse(clicks.get(position).getClickedAt());
					holder.clickedDate.setText( DateUtils.format(mDate));

					// The reward shows only when it is non-empty and the mode is "U". Otherwise it
					// is hidden and cleared so a recycled row cannot show a previous row's reward;
					// a value of "5" in mode "C" stays hidden.
					if(clicks.get(position).getRewardValue().length() > 0 && mode.equals("U")  )
					{
						holder.reward.setVisibility(View.VISIBLE);
						holder.reward.setText( clicks.get(position).getRewardValue());
					}
					else
					{
						holder.reward.setVisibility(View.GONE);
						holder.reward.setText( "");
					}

				}


			} catch (Exception e) {

				Logger2.get().setTag(TAG);
				Logger2.get().logError(e);

			}


			return v;

		}



		/**
		 * Caches one history row's three text views.
		 */
		public static class ReferClickHolder {

			public TextView location;
			public TextView clickedDate;
			public TextView reward;

		}

	}

}
