/*
 * Runs the signed-in home screen: a drawer whose header shows the user, two version labels and a
 * menu grid, with HomeFragment in the main container. onCreate uses AppHelper preferences to
 * decide, per data set, whether to fetch it again or reapply a cached copy, then wires the drawer,
 * header, menu and back handling. Requests that pass this activity as listener report back through
 * onResult. The activity stores itself in the static ApiConfig.secondaryClient slot, takes string
 * commands through handle, and forwards some commands to ApiConfig.primaryClient. Location
 * tracking is a chain of callbacks: bind the service, obtain permission, check device settings,
 * then start updates once both the settings check and the binding succeed.
 */
package com.pririza.activity;

import app.adapter.MenuTabListAdapter;
import app.config2.ApiConfig;
import app.network.AccountClient;
import network.DealerCommissionRequest;
import network.DealerDataRequest;
import network.DeviceRequest;
import app.network.ForwardRequest;
import app.network.LoginClient;
import network.MemberDataRequest;
import app.network.OfferRequest;
import app.network.ParentListLoader;
import app.network.SettingsRequest;
import app.payment2.HomeFragment;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import res.IconIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import callback.ActionHandler;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import payment.AppHelper;
import image.ImageUtils;
import com.squareup.picasso.Picasso;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.pririza.model.MenuTabBean;
import com.pririza.model.RechargeBean;
import com.pririza.secure.ForgotMpinActivity;
import com.pririza.secure.PinEnableDisActivity;
import com.pririza.service.LocationUpdatesService;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

public class MainGateActivity extends androidx.appcompat.app.AppCompatActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, ResponseListener, ActionHandler, app.update.InAppUpdateManager.InAppUpdateHandler {

    /**
     * Used as the Crashlytics log message in the catch blocks, so logged exceptions can be tied to
     * this screen.
     */
    private static final String TAG = MainGateActivity.class.getSimpleName();
    /**
     * Always this activity once onCreate has run; the many ((Activity) context) casts below depend
     * on that.
     */
    private Context context;

    /**
     * Wall-clock time in milliseconds of the last back press that showed the exit toast. Because
     * it is static, it survives across instances of this activity in the same process. Its start
     * value of 0 means the first press always shows the toast, since 0 + 2000 is far below the
     * current time.
     */
    private static long lastBackPressTime = 0;
    /**
     * Built on the application context. It supplies the user type, API token, refresh schedule,
     * cached payloads and the permission flags that shape the menu.
     */
    private AppHelper preferenceManager;
    private app.update.InAppUpdateManager appUpdateManager;
    /**
     * Set when an update check is started, so the next status callback shows one "up to date"
     * toast and then clears the flag.
     */
    private boolean checkingForUpdate = false;
    /**
     * Set to this activity. Requests that get it deliver their outcome to onResult; the fetch
     * methods that pass null instead do not report back here through that argument.
     */
    private ResponseListener apiListener;
    private ActionHandler uiListener;
    /**
     * Assigned only by fetchProfile and dismissed at the top of onResult for any result code, so
     * any result that arrives closes whichever progress dialog was shown last.
     */
    private DialogBuilder progressDialog;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Bundle savedState = null;
    private View headerView;
    private TextView nameText, parentText, versionText, appVersionText;
    private ImageView profileImage;
    private GridView menuGrid;
    private MenuTabListAdapter menuAdapter;

    /**
     * Holds the most recent settings request built by requestLocationUpdates; each call replaces
     * it.
     */
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * Obtained again on every requestLocationUpdates call and used only to run the location
     * settings check.
     */
    private SettingsClient fusedLocationClient;

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables can be
        // inflated from resources through the AppCompat path for every screen created after this
        // point.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; it holds the service
     * instance returned by the binder.
     */
    private LocationUpdatesService locationService = null;
    private boolean isServiceBound = false;
    /**
     * Records a start that was asked for before the binding connected. onServiceConnected consumes
     * it, so the request is not lost when the settings check finishes first.
     */
    private boolean startUpdatesWhenBound = false;

    /**
     * Starts location updates on the bound service. locationService is set only once the binding
     * has connected; until then the start waits for onServiceConnected.
     */
    private void startLocationUpdatesWhenBound() {
        if (locationService != null) {
            locationService.startLocationUpdates();
        } else {
            // If the binding never connects, the request stays pending, and no updates start until
            // a later connection arrives.
            startUpdatesWhenBound = true;
        }
    }

    /**
     * Bound in startLocationTracking with BIND_AUTO_CREATE and unbound in onStop; the two
     * callbacks keep locationService and isServiceBound in step with the connection.
     */
    private final ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The cast requires LocationUpdatesService to return its LocationBinder from onBind;
            // any other binder type throws here.
            LocationUpdatesService.LocationBinder b = (LocationUpdatesService.LocationBinder) iBinder;
            locationService = b.getService();
            isServiceBound = true;
            // The flag is cleared before starting, so a later reconnect does not start updates a
            // second time on its own.
            if (startUpdatesWhenBound) {
                startUpdatesWhenBound = false;
                locationService.startLocationUpdates();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            isServiceBound = false;
        }
    };


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Any drawer item selection only closes the drawer, and the method returns true so the
        // item is shown as selected. It returns false only when looking up or closing the drawer
        // throws.
        try {
            item.getItemId();
            DrawerLayout drawer = findViewById(ResourceIds.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
        return false;
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the window is created with the keyboard hidden, even if a
        // field in the layout takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main_gate);
        savedState = savedInstanceState;

        // A separate AppHelper on the activity itself is used only to style the window and decor
        // view; the preference helper below uses the application context.
        AppHelper tint = new AppHelper(this);
        tint.setupWindow(getWindow(), getWindow().getDecorView());
        context = this;
        apiListener = this;
        uiListener = this;
        // Stores this activity in a static slot on ApiConfig, through which other code can reach
        // it; the reference stays there after this activity finishes.
        ApiConfig.secondaryClient = this;
        preferenceManager = new AppHelper(getApplicationContext());
        try {
            // The timed refresh applies only after the first launch; the first-launch branch below
            // covers that case and schedules the first timed refresh.
            if (!(preferenceManager.isFirstLaunch())) {
                // Refresh all data at most once every 20 hours, and only within the configured hours
                int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // The start hour is inclusive and the end hour is exclusive. For example, with
                // start 6 and end 22, a launch at 21:59 passes but a launch at 22:00 does not. A
                // start hour that is not lower than the end hour lets no hour through.
                if (currentHour >= preferenceManager.getRefreshStartHour() &&
                        currentHour < preferenceManager.getRefreshEndHour()) {

                    if (System.currentTimeMillis() > preferenceManager.getNextRefreshTime()) {
                        // The next refresh time is stored before the requests go out, so a launch
                        // during the refresh window does not repeat them. 20 × 60 × 60 × 1000 =
                        // 72,000,000 ms, which fits in an int before it is widened to long by the
                        // addition.
                        preferenceManager.setNextRefreshTime(System.currentTimeMillis() + (20 * 60 * 60 * 1000));
                        fetchAppConfig();
                        fetchDashboard();
                        fetchBalance();
                        fetchHomeStats();
                        fetchProfile();
                        fetchUserDetails();
                        fetchDealerData();
                        fetchDealerCommissions();
                    }
                }
            }

            // First launch: clear the flag, schedule the timed refresh 20 hours ahead, and fetch
            // everything. The timed branch above requires the opposite flag, so the two never run
            // on the same launch.
            if (preferenceManager.isFirstLaunch()) {
                preferenceManager.setFirstLaunch(false);
                preferenceManager.setNextRefreshTime(System.currentTimeMillis() + (20 * 60 * 60 * 1000));
                fetchProfile();
                fetchAppConfig();
                fetchDashboard();
                fetchBalance();
                fetchHomeStats();
                // Members fetch only the member data set. Every other user type fetches dealer
                // data, dealer commissions and user details instead.
                if (preferenceManager.getUserType().equals("Member")) {
                    fetchMemberData();
                } else {
                    fetchDealerData();
                    fetchDealerCommissions();
                    fetchUserDetails();
                }

            } else {
                // On every later launch, each data set is fetched only when its cached string is
                // empty; otherwise the cached copy is reapplied without a network call. This runs
                // even on a launch where the timed refresh above has just fired.
                if (preferenceManager.getOperatorsCache().isEmpty()) {
                    fetchAppConfig();
                } else {
                    preferenceManager.applyOperators(preferenceManager.getOperatorsCache());
                }
                if (preferenceManager.getSettingsCache().isEmpty()) {
                    fetchDashboard();
                } else {
                    preferenceManager.applySettings(preferenceManager.getSettingsCache(), null);
                }
                if (preferenceManager.getProviderTypesCache().isEmpty()) {
                    fetchHomeStats();
                } else {
                    preferenceManager.applyProviderTypes(preferenceManager.getProviderTypesCache());
                }
                // The member and non-member paths use different caches: slider2 for members,
                // slider and sliderB2c for everyone else. They match the fetches chosen in the
                // first-launch branch.
                if (preferenceManager.getUserType().equals("Member")) {
                    if (preferenceManager.getSlider2Cache().isEmpty()) {
                        fetchMemberData();
                    } else {
                        preferenceManager.applySlider2(preferenceManager.getSlider2Cache());
                    }
                } else {
                    if (preferenceManager.getSliderCache().isEmpty()) {
                        fetchDealerData();
                    } else {
                        preferenceManager.applySlider(preferenceManager.getSliderCache());
                    }
                    if (preferenceManager.getSliderB2cCache().isEmpty()) {
                        fetchDealerCommissions();
                    } else {
                        preferenceManager.applySliderB2c(preferenceManager.getSliderB2cCache());
                    }
                }
            }
            // Saved data is reapplied on every launch when present, whichever branch ran above.
            if (!preferenceManager.getSavedData().isEmpty()) {
                preferenceManager.applySavedData(preferenceManager.getSavedData());
            }
            // The flag is stored as text, so only the exact string "true" opens the notice dialog.
            if (preferenceManager.getShowNotice().equals("true")) {
                showNoticeDialog();
            }

            drawerLayout = findViewById(ResourceIds.drawer_layout);
            // The toggle gets no toolbar, so it only tracks drawer state for the drawer listener.
            // syncState aligns that state with the drawer as it is now.
            androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, null,
                    ResourceIds2.drawer_open, ResourceIds2.drawer_close);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();

            navigationView = findViewById(ResourceIds.nav_view);
            // Every header view below is looked up inside header index 0, not in the activity
            // layout, so those views must exist in the header layout.
            headerView = navigationView.getHeaderView(0);
            nameText = headerView.findViewById(ResourceIds.header_name);
            parentText = headerView.findViewById(ResourceIds.header_parent);
            // Members see only their name, and the parent line is hidden. Other users see name
            // plus role label, for example name X with label Y shows "X (Y)", and their parent
            // name on the second line.
            if (preferenceManager.getUserType().equals("Member")) {
                nameText.setText(preferenceManager.getUserName());
                parentText.setVisibility(View.GONE);
            } else {
                nameText.setText(preferenceManager.getUserName() + " (" + preferenceManager.getUserTypeLabel(preferenceManager.getUserType()) + ")");
                parentText.setText(preferenceManager.getParentName());
            }
            versionText = headerView.findViewById(ResourceIds.header_version);
            // This header label is fixed text; appVersionText below shows the version name read
            // from the installed package.
            versionText.setText("App Version : 1.5");
            profileImage = headerView.findViewById(ResourceIds.header_profile_image);
            // A non-empty picture path is appended to the image base URL and loaded by Picasso,
            // with the placeholder shown until it loads. An empty path shows the placeholder
            // directly.
            if (!preferenceManager.getUserDetails().getProfilepicturepath().isEmpty()) {
                Picasso.get()
                        .load(preferenceManager.getImageBaseUrl() + preferenceManager.getUserDetails().getProfilepicturepath())
                        .placeholder(DrawableIds.ic_profile_placeholder)
                        .into(profileImage);
            } else {
                ImageUtils.setImage(profileImage, DrawableIds.ic_profile_placeholder, true);
            }
            appVersionText = headerView.findViewById(ResourceIds.app_version_text);
            // A failure to read package info is only logged, and the label keeps whatever text the
            // layout gave it.
            try {
                PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                appVersionText.setText("App Version: " + version);
            } catch (Exception ex) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
                Log.e("Exception", " == " + ex);
            }

            // The menu grid sits inside the drawer header. It must be found here before setupMenu
            // runs, because setupMenu sets the adapter on this field.
            menuGrid = headerView.findViewById(ResourceIds.menu_grid);

            headerView.findViewById(ResourceIds.profile_layout).setOnClickListener(this);
            headerView.findViewById(ResourceIds.terms_button).setOnClickListener(this);
            headerView.findViewById(ResourceIds.privacy_button).setOnClickListener(this);
            // The home fragment is replaced on every onCreate, including after recreation, so any
            // restored fragment in the container gives way to a new HomeFragment.
            FragmentTransaction homeFragment = getSupportFragmentManager().beginTransaction();
            homeFragment.replace(ResourceIds.fragment_container, HomeFragment.newInstance());
            homeFragment.commit();

            // Notification permission is a runtime request only on API 33 and above. Its request
            // code 100 is not among the codes onRequestPermissionsResult acts on, so the answer
            // only reaches the super call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 100);
                }
            }

            // When MPIN is enabled and a reset is flagged, the reset screen opens on top of this
            // one, and the rest of setup still runs underneath.
            if (preferenceManager.isMpinEnabled()) {
                if (preferenceManager.isMpinResetRequired()) {
                    Intent i = new Intent(context, ForgotMpinActivity.class);
                    ((Activity) context).startActivity(i);
                }
            }

            setupMenu();

            // The flag is set right after the check starts, so the status callback for this check
            // shows the "up to date" toast.
            if (preferenceManager.isAutoUpdateEnabled()) {
                triggerInAppUpdate();
                checkingForUpdate = true;
            }

            // Registered through the back-press dispatcher, so this runnable replaces the default
            // back behaviour for this activity's lifecycle.
            addBackPressCallback(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A second press within 2000 ms of the toast finishes the activity. For
                        // example, a toast at t = 10,000 followed by a press at 11,500 gives
                        // 12,000 > 11,500, so it finishes; a press at 12,500 instead shows the
                        // toast again and resets the time.
                        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                            finish();
                            return;
                        }
                        Toast.makeText(context, getString(ResourceIds2.press_back_again), Toast.LENGTH_SHORT).show();
                        lastBackPressTime = System.currentTimeMillis();
                        // Closing the drawer here means a press with the drawer open also counts
                        // toward the double-press exit.
                        drawerLayout = findViewById(ResourceIds.drawer_layout);
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } catch (Exception ex) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * True only when fine location is granted at the moment of the call; onPositiveClick calls it
     * again because the user may grant it outside this dialog.
     */
    private boolean hasFineLocationPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Either way it asks for fine location under request code 34, and onRequestPermissionsResult
     * handles the answer.
     */
    private void requestFineLocationPermission() {
        boolean shouldProvideRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (shouldProvideRationale) {
            androidx.core.app.ActivityCompat.requestPermissions(MainGateActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(
                    MainGateActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        // Checks whether device location settings satisfy a request with a 10 s interval and a 5 s
        // fastest interval; it does not start updates itself. Success goes to
        // startLocationUpdatesWhenBound, and a resolvable failure shows the system dialog.
        fusedLocationClient = com.google.android.gms.location.LocationServices.getSettingsClient(context);
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(5000L);
        mLocationRequest.setPriority(100);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        locationSettingsRequest = builder.build();
        try {
            // Both listeners are scoped to this activity, so they are dropped when it stops and do
            // not fire into a stopped screen.
            fusedLocationClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(com.google.android.gms.location.LocationSettingsResponse locationSettingsResponse) {
                            startLocationUpdatesWhenBound();
                        }
                    })
                    .addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Only status code 6 is acted on. The exception is cast to
                            // ResolvableApiException, and the system prompt is launched under
                            // request code 100, whose answer arrives in onActivityResult. Any
                            // other status code is ignored.
                            int statusCode = ((com.google.android.gms.common.api.ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case 6: {
                                    try {
                                        // Show the dialog by calling startResolutionForResult(), and check the
                                        // result in onActivityResult().
                                        com.google.android.gms.common.api.ResolvableApiException rae = (com.google.android.gms.common.api.ResolvableApiException) e;
                                        rae.startResolutionForResult(MainGateActivity.this, 100);
                                    } catch (IntentSender.SendIntentException sie) {

                                    }
                                    break;
                                }
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }


    @Override
    public void onClick(View v) {
        try {
            // Taps on the header profile area close the drawer before opening the profile screen,
            // so the drawer is shut when the user comes back.
            if (v.getId() == ResourceIds.profile_layout) {
                drawerLayout = findViewById(ResourceIds.drawer_layout);
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, UserProfileActivity.class);
                ((Activity) context).startActivity(intent);
            } else if (v.getId() == ResourceIds.terms_button) {
                Intent intent_f = new Intent(context, AppPolicyActivity.class);
                intent_f.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.terms_conditions));
                // The policy screen gets a title and a URL built from the base host plus a fixed
                // path. Menu items 13 and 14 send the same extras.
                intent_f.putExtra(ApiConfig.typeKey, ApiConfig.baseHost + "/terms-conditions");
                ((Activity) context).startActivity(intent_f);
            } else if (v.getId() == ResourceIds.privacy_button) {
                Intent intent_f = new Intent(context, AppPolicyActivity.class);
                intent_f.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.privacy_policy));
                intent_f.putExtra(ApiConfig.typeKey, ApiConfig.baseHost + "/privacy-policy");
                ((Activity) context).startActivity(intent_f);
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Shows a titleless dialog with a transparent window background, filling the title from
     * preferences and rendering the notice body as HTML in a WebView.
     */
    private void showNoticeDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialog_notice);
            TextView pTitle = (TextView) dialog.findViewById(ResourceIds.notice_title);
            pTitle.setText(preferenceManager.getNoticeTitle());
            WebView pDesc = (WebView) dialog.findViewById(ResourceIds.notice_content);
            String mimeType = "text/html";
            String encoding = "UTF-8";
            // loadData takes the stored notice string as the whole HTML document, declared as
            // text/html in UTF-8.
            pDesc.loadData(preferenceManager.getNoticeContent(), mimeType, encoding);
            dialog.show();
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }


    /**
     * Fills the header grid from buildMenuTabs and maps taps to screens or actions by tab id. An
     * empty list leaves the grid untouched, keeping any earlier adapter.
     */
    private void setupMenu() {
        try {
            List<MenuTabBean> data = buildMenuTabs();
            if (!data.isEmpty()) {
                // The adapter gets a second freshly built list. The click handler builds a third,
                // so all three must come out identical for the positions to line up.
                menuAdapter = new MenuTabListAdapter(context, buildMenuTabs(), "");
                menuGrid.setAdapter(menuAdapter);
                menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position is looked up in a rebuilt list, so it maps to the
                        // right id only while the preferences that shape the menu match those used
                        // when the adapter was set. setupMenu is run again on SUCCESS and Menu to
                        // keep them aligned.
                        int itemActionId = buildMenuTabs().get(position).getId();
                        if (itemActionId == 1) {
                            Intent intent = new Intent(context, TransactionNumberActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 2) {
                            Intent intent = new Intent(context, AllReportsActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 3) {
                            Intent intent = new Intent(context, CommListViewActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 4) {
                            Intent intent = new Intent(context, KycUpdateActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 5) {
                            Intent intent = new Intent(context, PaymentReqActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 6) {
                            Intent intent = new Intent(context, BankAccountDetailsActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 7) {
                            Intent intent = new Intent(context, HelplineActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 8) {
                            Intent intent = new Intent(context, UpdatePasswordActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 9) {
                            // Ids 9 and 21 also close the drawer after starting their screen; the
                            // other screen ids leave it open behind the new activity.
                            Intent intent = new Intent(context, ForgotMpinActivity.class);
                            ((Activity) context).startActivity(intent);
                            drawerLayout.closeDrawer(GravityCompat.START);
                        } else if (itemActionId == 21) {
                            Intent intent = new Intent(context, PinEnableDisActivity.class);
                            ((Activity) context).startActivity(intent);
                            drawerLayout.closeDrawer(GravityCompat.START);
                        } else if (itemActionId == 10) {
                            Intent intent = new Intent(context, LoginDeviceHistoryActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 11) {
                            Intent intent = new Intent(context, AboutCompanyActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 12) {
                            Intent intent = new Intent(context, ContactDetailsActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 13) {
                            Intent intent = new Intent(context, AppPolicyActivity.class);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.terms_conditions));
                            intent.putExtra(ApiConfig.typeKey, ApiConfig.baseHost + "/terms-conditions");
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 14) {
                            Intent intent = new Intent(context, AppPolicyActivity.class);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.privacy_policy));
                            intent.putExtra(ApiConfig.typeKey, ApiConfig.baseHost + "/privacy-policy");
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 15) {
                            Intent intent = new Intent(context, AppPolicyActivity.class);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.refund_policy));
                            intent.putExtra(ApiConfig.typeKey, ApiConfig.baseHost + "/refund-policy");
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 16) {
                            Intent intent = new Intent(context, ReferActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 17) {
                            // Id 17 is the only entry that finishes this activity after opening
                            // its screen, so returning from settings does not land back here.
                            Intent intent = new Intent(context, AppSettingActivity.class);
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).finish();
                        } else if (itemActionId == 18) {
                            Intent intent = new Intent(context, AppPolicyActivity.class);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.delete_my_account));
                            intent.putExtra(ApiConfig.typeKey, ApiConfig.baseHost + "/deletemyaccount");
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 19) {
                            // Ids 19 and 20 do not open a screen. They post to the single-device
                            // or all-devices endpoint through fetchTransactionLog, and the reply
                            // comes back through onResult.
                            fetchTransactionLog(false);
                        } else if (itemActionId == 20) {
                            fetchTransactionLog(true);
                        } else if (itemActionId == 22) {
                            triggerInAppUpdate();
                            checkingForUpdate = true;
                        } else if (itemActionId == 23) {
                            // Id 23 sends nothing until the user confirms in a non-cancelable
                            // dialog; only the positive button calls fetchUserData.
                            DialogBuilder.with(context)
                                    .setType(DialogType.STANDARD)
                                    .setTitle(getString(ResourceIds2.delete_account_title))
                                    .setMessage(getString(ResourceIds2.delete_account_message))
                                    .setIcon(DrawableIds.ic_delete_account)
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onNegativeClick(Dialog dialog) {
                                            super.onNegativeClick(dialog);
                                        }

                                        @Override
                                        public void onPositiveClick(Dialog dialog) {
                                            super.onPositiveClick(dialog);
                                            fetchUserData();
                                        }
                                    });
                        } else if (itemActionId == 24) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The browser URL is base host, then web path, then the user id as a
                            // query parameter. For example, web path "/w" and user id "42" give
                            // base host + "/w?uid=42".
                            intent.setData(Uri.parse(ApiConfig.baseHost + preferenceManager.getWebPath() + "?uid=" + preferenceManager.getUserId()));
                            context.startActivity(intent);
                        } else if (itemActionId == 100) {
                            Intent intent = new Intent(context, CreateAccountActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 101) {
                            Intent intent = new Intent(context, BalanceTransferActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 102) {
                            // Ids 102 to 105 open the same user list screen and differ only in the
                            // role string passed in the extras.
                            Intent intent = new Intent(context, UsersListActivity.class);
                            intent.putExtra(ApiConfig.roleKey, "SDealer");
                            startActivity(intent);
                        } else if (itemActionId == 103) {
                            Intent intent = new Intent(context, UsersListActivity.class);
                            intent.putExtra(ApiConfig.roleKey, "MDealer");
                            startActivity(intent);
                        } else if (itemActionId == 104) {
                            Intent intent = new Intent(context, UsersListActivity.class);
                            intent.putExtra(ApiConfig.roleKey, "Dealer");
                            startActivity(intent);
                        } else if (itemActionId == 105) {
                            Intent intent = new Intent(context, UsersListActivity.class);
                            intent.putExtra(ApiConfig.roleKey, "Vendor");
                            startActivity(intent);
                        } else if (itemActionId == 106) {
                            Intent intent = new Intent(context, UserPaymentRequestActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 107) {
                            Intent intent = new Intent(context, DownLineUsersActivity.class);
                            ((Activity) context).startActivity(intent);
                        } else if (itemActionId == 2100) {
                            // Id 2100 repeats the REFRESH command from handle: dashboard, home
                            // stats, balance and user details, then the data set for the user
                            // type, then the profile.
                            fetchDashboard();
                            fetchHomeStats();
                            fetchBalance();
                            fetchUserDetails();
                            if (preferenceManager.getUserType().equals("Member")) {
                                fetchMemberData();
                            } else {
                                fetchDealerData();
                                fetchDealerCommissions();
                            }
                            fetchProfile();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    /**
     * Builds the menu for the current user type. Members get a fixed list, and every other type
     * gets a shared list that the three dealer types extend with entries gated by permission
     * flags. For example, a "Dealer" can get ids 100, 101, 105, 106 and 107 but never 103 or 104,
     * while any other non-member type gets none of 100 to 107.
     */
    public List<MenuTabBean> buildMenuTabs() {
        List<MenuTabBean> items = new ArrayList<>();
        try {

            // The refresh entry, id 2100, comes first for every user type.
            items.add(new MenuTabBean(2100, DrawableIds.ic_refresh, getResources().getString(ResourceIds2.menu_refresh), "false"));
            if (preferenceManager.getUserType().equals("Member")) {
                items.add(new MenuTabBean(4, DrawableIds.ic_kyc, getResources().getString(ResourceIds2.menu_kyc), "false"));
                items.add(new MenuTabBean(8, DrawableIds.ic_password, getResources().getString(ResourceIds2.menu_change_password), "false"));
                items.add(new MenuTabBean(10, IconIds.ic_login_history, getResources().getString(ResourceIds2.menu_login_history), "true"));
                items.add(new MenuTabBean(12, IconIds.ic_contact, getResources().getString(ResourceIds2.menu_contact), "true"));
                items.add(new MenuTabBean(13, DrawableIds.ic_policy, getResources().getString(ResourceIds2.menu_terms), "false"));
                items.add(new MenuTabBean(14, DrawableIds.ic_policy, getResources().getString(ResourceIds2.menu_privacy), "false"));
                items.add(new MenuTabBean(15, DrawableIds.ic_policy, getResources().getString(ResourceIds2.menu_refund), "false"));
                items.add(new MenuTabBean(18, DrawableIds.ic_policy, getResources().getString(ResourceIds2.menu_delete_my_account), "false"));
                items.add(new MenuTabBean(17, IconIds.ic_settings, getResources().getString(ResourceIds2.menu_settings), "true"));
                items.add(new MenuTabBean(22, DrawableIds.ic_update, getResources().getString(ResourceIds2.menu_check_update), "false"));
                // The logout label has the device manufacturer appended, so it names the current
                // device next to the logout-all entry.
                items.add(new MenuTabBean(19, DrawableIds.ic_logout, getResources().getString(ResourceIds2.menu_logout) + Build.MANUFACTURER, "false"));
                items.add(new MenuTabBean(20, DrawableIds.ic_logout_all, getResources().getString(ResourceIds2.menu_logout_all), "false"));
                items.add(new MenuTabBean(23, DrawableIds.ic_delete_account, getResources().getString(ResourceIds2.menu_delete_account), "false"));

            } else {
                // Ids 100 to 107 are added only for the three dealer types. Each one except 100
                // also needs its own permission flag from preferences.
                if (preferenceManager.getUserType().equals("SDealer") || preferenceManager.getUserType().equals("MDealer") || preferenceManager.getUserType().equals("Dealer")) {
                    items.add(new MenuTabBean(100, IconIds.ic_create_account, getResources().getString(ResourceIds2.menu_create_account), "true"));
                    if (preferenceManager.canTransferBalance()) {
                        // Both branches add id 101; the flag chooses only the label.
                        if (preferenceManager.useAltTransferLabel()) {
                            items.add(new MenuTabBean(101, DrawableIds.ic_balance_transfer, getResources().getString(ResourceIds2.menu_balance_transfer_alt), "false"));
                        } else {
                            items.add(new MenuTabBean(101, DrawableIds.ic_balance_transfer, getResources().getString(ResourceIds2.menu_balance_transfer), "false"));
                        }
                    }
                    // The MDealer list is offered to SDealer users only, and the Dealer list to
                    // SDealer and MDealer users, each one gated by its own flag as well.
                    if (preferenceManager.getUserType().equals("SDealer") && preferenceManager.canViewMDealers()) {
                        items.add(new MenuTabBean(103, DrawableIds.ic_users, getResources().getString(ResourceIds2.menu_mdealer_list), "false"));
                    }
                    if ((preferenceManager.getUserType().equals("SDealer") || preferenceManager.getUserType().equals("MDealer")) && preferenceManager.canViewDealers()) {
                        items.add(new MenuTabBean(104, DrawableIds.ic_users, getResources().getString(ResourceIds2.menu_dealer_list), "false"));
                    }
                    if ((preferenceManager.getUserType().equals("SDealer") ||
                            preferenceManager.getUserType().equals("MDealer") ||
                            preferenceManager.getUserType().equals("Dealer")) &&
                            preferenceManager.canViewVendors()) {
                        items.add(new MenuTabBean(105, DrawableIds.ic_users, getResources().getString(ResourceIds2.menu_vendor_list), "false"));
                    }
                    if (preferenceManager.canViewPaymentRequests()) {
                        items.add(new MenuTabBean(106, DrawableIds.ic_payment_requests, getResources().getString(ResourceIds2.menu_user_payment_requests), "false"));
                    }
                    if (preferenceManager.canViewDownline()) {
                        items.add(new MenuTabBean(107, IconIds.ic_downline, getResources().getString(ResourceIds2.menu_downline_users), "true"));
                    }
                }

                // Every non-member type gets this shared list after any dealer entries. Id 5
                // depends on canRequestPayment, and all the others are added unconditionally.
                items.add(new MenuTabBean(1, DrawableIds.ic_transactions, getResources().getString(ResourceIds2.menu_transactions), "false"));
                items.add(new MenuTabBean(2, DrawableIds.ic_reports, getResources().getString(ResourceIds2.menu_reports), "false"));
                items.add(new MenuTabBean(3, DrawableIds.ic_commission, getResources().getString(ResourceIds2.menu_commission), "false"));
                items.add(new MenuTabBean(4, DrawableIds.ic_kyc, getResources().getString(ResourceIds2.menu_kyc), "false"));
                if (preferenceManager.canRequestPayment()) {
                    items.add(new MenuTabBean(5, DrawableIds.ic_payment_request, getResources().getString(ResourceIds2.menu_payment_request), "false"));
                }
                items.add(new MenuTabBean(6, DrawableIds.ic_bank, getResources().getString(ResourceIds2.menu_bank_details), "false"));
                items.add(new MenuTabBean(7, DrawableIds.ic_helpline, getResources().getString(ResourceIds2.menu_helpline), "false"));
                items.add(new MenuTabBean(8, DrawableIds.ic_password, getResources().getString(ResourceIds2.menu_change_password), "false"));
                items.add(new MenuTabBean(10, IconIds.ic_login_history, getResources().getString(ResourceIds2.menu_login_history), "true"));
                items.add(new MenuTabBean(11, DrawableIds.ic_about, getResources().getString(ResourceIds2.menu_about), "false"));
                items.add(new MenuTabBean(12, IconIds.ic_contact, getResources().getString(ResourceIds2.menu_contact), "true"));
                items.add(new MenuTabBean(13, DrawableIds.ic_policy, getResources().getString(ResourceIds2.menu_terms), "false"));
                items.add(new MenuTabBean(14, DrawableIds.ic_policy, getResources().getString(ResourceIds2.menu_privacy), "false"));
                items.add(new MenuTabBean(15, DrawableIds.ic_policy, getResources().getString(ResourceIds2.menu_refund), "false"));
                items.add(new MenuTabBean(18, DrawableIds.ic_policy, getResources().getString(ResourceIds2.menu_delete_my_account), "false"));
                items.add(new MenuTabBean(17, IconIds.ic_settings, getResources().getString(ResourceIds2.menu_settings), "true"));
                items.add(new MenuTabBean(22, DrawableIds.ic_update, getResources().getString(ResourceIds2.menu_check_update), "false"));
                items.add(new MenuTabBean(19, DrawableIds.ic_logout, getResources().getString(ResourceIds2.menu_logout) + Build.MANUFACTURER, "false"));
                items.add(new MenuTabBean(20, DrawableIds.ic_logout_all, getResources().getString(ResourceIds2.menu_logout_all), "false"));
                items.add(new MenuTabBean(23, DrawableIds.ic_delete_account, getResources().getString(ResourceIds2.menu_delete_account), "false"));
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return items;
    }


    /**
     * Receives request outcomes as a result code and message. It closes the progress dialog first,
     * then handles parent refresh, logout, success and login failure, and shows every other code
     * in an alert.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResult(String resCode, String resMsg) {
        try {
            if (progressDialog != null) progressDialog.dismiss();
            // Updates the parent line from stored preferences and then writes a combined parent
            // info value. The line reads the stored name, so it shows whatever was saved before
            // this call.
            if (resCode.equals("PARENTS")) {
                parentText.setText(preferenceManager.getParentName());
                preferenceManager.setParentInfo(AppHelper.resolveValue("0") + " " + AppHelper.resolveValue("1"));
            } else if (resCode.equals("LOGOUT")) {
                // Logout clears the stored login state before switching to the login screen with
                // the enter and exit animations and finishing this one. The server message is then
                // shown as a toast.
                preferenceManager.setLoginState(ApiConfig.emptyString);
                Intent intent_dash = new Intent(context, LoginPageActivity.class);
                ((Activity) context).startActivity(intent_dash);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                Toast.makeText(context, "" + resMsg, Toast.LENGTH_LONG).show();
            } else if (resCode.equals("SUCCESS")) {
                // Success refreshes the header and rebuilds the menu, since the user type and
                // permission flags may have changed, and then tells the primary client to go HOME
                // when one is registered.
                nameText.setText(preferenceManager.getUserName() + " (" + preferenceManager.getUserTypeLabel(preferenceManager.getUserType()) + ")");
                versionText.setText("App Version : 1.5");
                setupMenu();
                if (ApiConfig.primaryClient != null) {
                    ApiConfig.primaryClient.handle(null, null, "HOME", "", "");
                }
            } else if (resCode.equalsIgnoreCase("FAILED") && resMsg.equalsIgnoreCase("LOGIN FAILED")) {
                preferenceManager.setLoginState(ApiConfig.emptyString);
                Intent intent_dash = new Intent(context, LoginPageActivity.class);
                ((Activity) context).startActivity(intent_dash);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                Toast.makeText(context, "" + resMsg, Toast.LENGTH_LONG).show();
            } else {

                // Fallback: the result code is the alert title and the message its body, in a
                // dialog that can only be closed through its button.
                DialogBuilder.with(context)
                        .setType(DialogType.ALERT)
                        .setTitle(resCode)
                        .setMessage(resMsg)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onOkClick(Dialog dialog) {
                                super.onOkClick(dialog);
                            }
                        });
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void handle(AppHelper appHelper, RechargeBean recharge, String resCode, String resMsg, String pageCommand) {
        try {
            // Menu opens the drawer and rebuilds the menu, so the grid reflects preferences that
            // may have changed since onCreate.
            if (resCode.equals("Menu")) {
                DrawerLayout drawer = findViewById(ResourceIds.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
                setupMenu();
            } else if (resCode.equals("AUTO")) {
                fetchProfile();
                fetchDashboard();
            } else if (resCode.equals("REFRESH")) {
                fetchDashboard();
                fetchHomeStats();
                fetchBalance();
                fetchUserDetails();
                if (preferenceManager.getUserType().equals("Member")) {
                    fetchMemberData();
                } else {
                    fetchDealerData();
                    fetchDealerCommissions();
                }
                fetchProfile();
            } else if (resCode.equals("HOME_PAGE")) {
                FragmentTransaction homeFragment = getSupportFragmentManager().beginTransaction();
                homeFragment.replace(ResourceIds.fragment_container, HomeFragment.newInstance());
                homeFragment.commit();
            } else if (resCode.equals("1") && resMsg.equals("2")) {
                if (ApiConfig.primaryClient != null) {
                    ApiConfig.primaryClient.handle(null, null, "LAST10_CALL", "", "");
                }
            } else if (resCode.equals("log")) {
                fetchTransactionLog(false);
            } else if (resCode.equals("logall")) {
                fetchTransactionLog(true);
            }

            // Checked outside the else-if chain, but "loc" matches none of the branches above, so
            // it behaves as one more case.
            if (resCode.equals("loc")) {
                startLocationTracking();
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onRequestPermissionResult");
        }

        if (requestCode == 34) {
            // An empty result array means the request was interrupted, and nothing further
            // happens; the log line appears only when ApiConfig.enabledFlag is set.
            if (grantResults.length <= 0) {
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "User interaction was cancelled.");
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // With permission granted, the settings check runs only when AppHelper reports the
                // location service is not already running.
                if (!AppHelper.isLocationServiceRunning(context)) {
                    requestLocationUpdates();
                }
            } else {

                // A denial opens this package's system app-details page in a new task, where the
                // user can grant the permission manually.
                Intent intent = new Intent();
                intent.setAction(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",
                        "com.pririza", null);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unbinding here pairs with bindService in startLocationTracking. The flag stops a second
        // unbind, which would throw for a connection that is not registered.
        if (isServiceBound) {
            unbindService(locationConnection);
            isServiceBound = false;
        }

        super.onStop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1100 is the one passed to the update manager. Cancelling that flow starts a
        // new update check, which can prompt again.
        if (requestCode == 1100) {
            if (resultCode == RESULT_CANCELED) {
                appUpdateManager.checkForAppUpdate();
            }
        }
        // Request code 100 here is the location settings resolution. OK starts updates once bound,
        // and cancel runs the settings check again if the service is not running, which can bring
        // the prompt back.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                startLocationUpdatesWhenBound();
            } else if (resultCode == RESULT_CANCELED) {
                if (!AppHelper.isLocationServiceRunning(context)) {
                    requestLocationUpdates();
                }
            }
        }
        // super is called last, so the checks above see the result before any fragment handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds a new update manager on each call, replacing the field, with request code 1100,
     * resumed updates, this activity as handler and immediate mode, then starts a check. Failures
     * are only logged, without Crashlytics.
     */
    public void triggerInAppUpdate() {
        try {
            appUpdateManager = app.update.InAppUpdateManager.Builder(this, 1100)
                    .resumeUpdates(true)
                    .handler(this);
            appUpdateManager.mode(app.update.UpdateType.IMMEDIATE);
            appUpdateManager.checkForAppUpdate();

        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
        }
    }

    @Override
    public void onInAppUpdateStatus(app.update.UpdateState state) {
        // The toast appears on the first status callback after a check this activity started,
        // whatever that status holds, and clearing the flag limits it to once per check.
        if (checkingForUpdate) {
            Toast.makeText(context, "Application is up to date.", Toast.LENGTH_LONG).show();
            checkingForUpdate = false;
        }

        // When the update has finished downloading, the manager is asked to complete and install
        // it.
        if (state.isDownloaded()) {
            appUpdateManager.completeUpdate();
        }
    }

    @Override
    public void onInAppUpdateError(int errorCode, Throwable error) {
        // Shows the raw error code and throwable text in a long toast; nothing is retried.
        Toast.makeText(context, "InAppUpdateError : " + errorCode + " " + error, Toast.LENGTH_LONG).show();
    }

    /**
     * Registers an always-enabled callback tied to this activity's lifecycle, so it is removed
     * automatically when the activity is destroyed.
     */
    public void addBackPressCallback(Runnable onBackPressed) {
        try {
            getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressed.run();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the API token and format to the operators endpoint with this activity as listener.
     * Like every fetch method here, it checks connectivity first and shows the network error alert
     * when offline, so each offline call shows its own alert.
     */
    public void fetchAppConfig() {
        try {
            if (AppHelper.connectivity.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, preferenceManager.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                DeviceRequest.getInstance(getApplicationContext()).sendRequest(apiListener, ApiConfig.operatorsUrl, params);

            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Sends token and format to the provider-types endpoint; onCreate pairs this request with the
     * provider-types cache.
     */
    private void fetchHomeStats() {
        try {
            if (AppHelper.connectivity.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, preferenceManager.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ForwardRequest.getInstance(context).sendRequest(apiListener, ApiConfig.providerTypesUrl, params);
            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Sends token and format through ParentListLoader to ApiConfig.loginOtpUrl, with replies going
     * to onResult.
     */
    private void fetchBalance() {
        try {
            if (AppHelper.connectivity.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, preferenceManager.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ParentListLoader.getInstance(getApplicationContext()).sendRequest(apiListener, ApiConfig.loginOtpUrl, params);
            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * The only fetch that shows a progress dialog, which onResult dismisses. It passes "1" and an
     * empty parameter map to LoginClient.login for the verify-token endpoint, so no token is added
     * here.
     */
    private void fetchProfile() {
        try {
            if (AppHelper.connectivity.isConnected(context)) {
                progressDialog = preferenceManager.showProgress(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                LoginClient.getInstance(getApplicationContext()).login(apiListener, "1", ApiConfig.verifyTokenUrl, params);
            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Passes null as listener, so no result comes back to onResult through this call; onCreate
     * pairs it with the sliderB2c cache.
     */
    public void fetchDealerCommissions() {
        try {
            if (AppHelper.connectivity.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, preferenceManager.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                DealerCommissionRequest.getInstance(context).sendRequest(null, ApiConfig.sliderImagesB2cUrl, params);
            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Member-only data request to the slider2 endpoint, also with a null listener.
     */
    public void fetchMemberData() {
        try {
            if (AppHelper.connectivity.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, preferenceManager.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                MemberDataRequest.getInstance(context).sendRequest(null, ApiConfig.sliderImages2Url, params);
            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Dealer-side data request to the slider endpoint with a null listener; onCreate uses it for
     * every non-member user type.
     */
    public void fetchDealerData() {
        try {
            if (AppHelper.connectivity.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, preferenceManager.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                DealerDataRequest.getInstance(context).sendRequest(null, ApiConfig.sliderImagesUrl, params);
            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Posts token and format through OfferRequest to the offer data endpoint, reporting to
     * onResult. Both timed and manual refreshes call it.
     */
    private void fetchUserDetails() {
        try {
            if (AppHelper.connectivity.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, preferenceManager.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                OfferRequest.getInstance(getApplicationContext()).request(apiListener, ApiConfig.offerDataUrl, params);
            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * The flag chooses between the all-devices and single-device endpoint on the same
     * AccountClient, and both report to onResult.
     */
    public void fetchTransactionLog(boolean allDevices) {
        try {
            if (AppHelper.connectivity.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, preferenceManager.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                if (allDevices) {
                    AccountClient.getInstance(context).sendRequest(apiListener, ApiConfig.logoutAllDevicesUrl, params);
                } else {
                    AccountClient.getInstance(context).sendRequest(apiListener, ApiConfig.logoutUrl, params);
                }
            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Posts token and format to the delete-account endpoint. It is reached from menu id 23 only
     * after the user confirms.
     */
    public void fetchUserData() {
        try {
            if (AppHelper.connectivity.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, preferenceManager.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                AccountClient.getInstance(context).sendRequest(apiListener, ApiConfig.deleteAccountUrl, params);
            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Sends only the format parameter, with no API token, to the settings endpoint, passing null
     * as listener; onCreate pairs it with the settings cache.
     */
    private void fetchDashboard() {
        try {
            if (AppHelper.connectivity.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                SettingsRequest.obtain(context).fetchSettings(null, ApiConfig.settingsUrl, params);
            } else {
                preferenceManager.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_error_title), getString(ResourceIds2.network_error_message));
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Starts location tracking. It binds the service first, so the connection can be ready when
     * the settings check succeeds, then either asks for permission or moves straight to the
     * settings check or to starting updates.
     */
    private void startLocationTracking() {

        try {
            // Binds on every call; onStop unbinds once. BIND_AUTO_CREATE creates the service if it
            // is not already running.
            bindService(new Intent(this, LocationUpdatesService.class), locationConnection, Context.BIND_AUTO_CREATE);
            if (!hasFineLocationPermission()) {
                DialogBuilder.with(this)
                        .setType(DialogType.STANDARD)
                        .setTitle(getString(ResourceIds2.location_permission_title))
                        .setMessage(getString(ResourceIds2.location_permission_message))
                        .setIcon(DrawableIds.ic_location)
                        .setPositiveText(getResources().getString(ResourceIds2.allow))
                        .setNegativeText(getResources().getString(ResourceIds2.cancel))
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onNegativeClick(Dialog dialog) {
                                super.onNegativeClick(dialog);
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                super.onPositiveClick(dialog);
                                // Permission is checked again on the positive button, because it
                                // may have changed while the dialog was open; the cancel button
                                // does nothing beyond closing it.
                                if (!hasFineLocationPermission()) {
                                    requestFineLocationPermission();
                                } else {
                                    if (!(AppHelper.isLocationServiceRunning(context))) {
                                        requestLocationUpdates();
                                    }
                                }
                            }
                        });
            } else {
                // With permission already held, a service AppHelper reports as not running goes
                // through the settings check. A running one is told directly to start updates, but
                // only when the binding is already connected; otherwise nothing starts from this
                // branch.
                if (!(AppHelper.isLocationServiceRunning(context))) {
                    requestLocationUpdates();
                } else {
                    if (locationService != null) {
                        locationService.startLocationUpdates();
                    }
                }
            }
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


}
