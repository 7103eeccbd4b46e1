package payment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pririza.model.BankBean;
import com.pririza.model.Banner2Model;
import com.pririza.model.BannerModel;
import com.pririza.model.DownLineUserBean;
import com.pririza.model.FieldEightContent;
import com.pririza.model.FieldFiveContent;
import com.pririza.model.FieldFourContent;
import com.pririza.model.FieldNineContent;
import com.pririza.model.FieldOneContent;
import com.pririza.model.FieldSevenContent;
import com.pririza.model.FieldSixContent;
import com.pririza.model.FieldTenContent;
import com.pririza.model.FieldThreeContent;
import com.pririza.model.FieldTwoContent;
import com.pririza.model.GetOperatorBean;
import com.pririza.model.PaymentMode;
import com.pririza.model.ProviderTypes;
import com.pririza.model.login.Kyc;
import com.pririza.model.settings.ClaredmrBean;
import com.pririza.model.settings.Dmr6Bean;
import com.pririza.model.settings.EkodmrBean;
import com.pririza.model.settings.IpaydmrBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogBuilder2;
import app.dialog.DialogType;
import app.net.http.AppStore;
import callback.ResponseListener;
import dialogcallback.DialogCallback;

/**
 * The session: one SharedPreferences file holds the signed-in user's data (token, profile, balances,
 * flags, cached server replies). Every value is stored as text; a flag is the text "true". Also
 * shows the app's dialogs, styles activity windows and answers connectivity/location checks.
 */
public class AppHelper {

    public static final String PREFS_NAME = "session";
    public static SharedPreferences prefs;

    // Connectivity checks, reachable under the names the screens use.
    public static final network.NetworkChecker networkChecker = new network.NetworkChecker();
    public static final network.NetworkChecker network = networkChecker;
    public static final network.NetworkChecker connectivity = networkChecker;
    public static final network.NetworkChecker networkUtil = networkChecker;
    public static final network.NetworkChecker Companion = networkChecker;

    public Context context;

    public AppHelper(Context context) {
        this.context = context;
        // The running application's session, also when a long-lived requester hands in the context it kept.
        Context app = com.pririza.network.AppController.getInstance() != null ? com.pririza.network.AppController.getInstance() : context.getApplicationContext();
        prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Static connectivity checks: AppHelper.NetworkChecker.isConnected(ctx). */
    public static class NetworkChecker {
        public static boolean isConnected(Context context) { return networkChecker.isConnected(context); }
        public static boolean isOnline(Context context) { return networkChecker.isConnected(context); }
        public static boolean isNetworkAvailable(Context context) { return networkChecker.isConnected(context); }
    }

    // ---- storage ----

    static String get(String key) {
        return prefs.getString(key, "");
    }

    static boolean flag(String key) {
        return "true".equals(get(key));
    }

    static int num(String key, int def) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static void put(String key, Object value) {
        prefs.edit().putString(key, String.valueOf(value)).apply();
    }

    /** Stores every top-level key of a JSON object reply (lower-cased) as text. */
    static void putAll(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key.toLowerCase(), object.optString(key));
        }
        editor.apply();
    }

    static <T> T fromJson(String key, Class<T> type) {
        return new Gson().fromJson(get(key), type);
    }

    static <T> List<T> listOf(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    // ---- dialogs: (context, type, title, message) shows a status/alert dialog; (context, type, 0, cancelable) a loading one ----

    public DialogBuilder showDialog(Context context, DialogType type, String title, String message) {
        DialogBuilder builder = new DialogBuilder(context);
        DialogBuilder2 dialog = new DialogBuilder2(context, type, builder.dialog);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // The plain callback closes the dialog on any button.
        dialog.show(new DialogCallback());
        return builder;
    }

    public DialogBuilder showDialog(Context context, DialogType type, int title, boolean cancelable) {
        DialogBuilder builder = new DialogBuilder(context);
        DialogBuilder2 dialog = new DialogBuilder2(context, type, builder.dialog);
        dialog.setCancelable(cancelable);
        if (title != 0) dialog.setTitle(context.getString(title));
        dialog.showLoading();
        return builder;
    }

    public DialogBuilder showAlert(Context c, DialogType t, String title, String msg) { return showDialog(c, t, title, msg); }
    public DialogBuilder showMessage(Context c, DialogType t, String title, String msg) { return showDialog(c, t, title, msg); }
    public DialogBuilder showMessageDialog(Context c, DialogType t, String title, String msg) { return showDialog(c, t, title, msg); }
    public DialogBuilder showAlertDialog(Context c, DialogType t, String title, String msg) { return showDialog(c, t, title, msg); }
    public DialogBuilder createDialog(Context c, DialogType t, int title, boolean cancelable) { return showDialog(c, t, title, cancelable); }
    public DialogBuilder showProgress(Context c, DialogType t, int title, boolean cancelable) { return showDialog(c, t, title, cancelable); }
    public DialogBuilder showProgressDialog(Context c, DialogType t, int title, boolean cancelable) { return showDialog(c, t, title, cancelable); }
    public DialogBuilder buildDialog(Context c, DialogType t, int title, boolean cancelable) { return showDialog(c, t, title, cancelable); }
    public DialogBuilder PROGRESS_LOTTIE_ANIMATION(Context c, DialogType t, int title, boolean cancelable) { return showDialog(c, t, title, cancelable); }

    // ---- window: white status bar with dark icons ----

    public void setupWindow(Window window, View decorView) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void applyWindowStyle(Window window, View decorView) { setupWindow(window, decorView); }
    public void configureWindow(Window window, View decorView) { setupWindow(window, decorView); }
    public void applyWindow(Window window, View decorView) { setupWindow(window, decorView); }
    public void applyWindowTheme(Window window, View decorView) { setupWindow(window, decorView); }
    public void applyWindowSettings(Window window, View decorView) { setupWindow(window, decorView); }
    public void applyStatusBar(Window window, View decorView) { setupWindow(window, decorView); }
    public void setupStatusBar(Window window, View decorView) { setupWindow(window, decorView); }
    public void styleWindow(Window window, View decorView) { setupWindow(window, decorView); }

    // ---- location ----

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** A withdrawal needs the location on. */
    public static boolean isWithdrawAllowed(Context context) {
        return isLocationEnabled(context);
    }

    @SuppressWarnings("deprecation")
    public static boolean isLocationServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals("com.pririza.service.LocationUpdatesService")) return true;
        }
        return false;
    }

    // ---- per-service settings from the provider types list ----

    /** "true" when a transaction PIN is asked for this provider type / category. */
    public static String getSetting(String providerType) {
        for (ProviderTypes type : AppStore.providerTypes) {
            if (type.getProvidertype().equals(providerType)) return type.getEnablepin();
        }
        return "";
    }

    public static String getPinSetting(String providerType) { return getSetting(providerType); }
    public static String getPreference(String providerType) { return getSetting(providerType); }
    public static String getConfig(String providerType) { return getSetting(providerType); }
    public static String getSettingValue(String providerType) { return getSetting(providerType); }

    /** "true" when KYC is needed before this provider type / menu can be used. */
    public String getKycRequired(String providerType) {
        for (ProviderTypes type : AppStore.providerTypes) {
            if (type.getProvidertype().equals(providerType)) return type.getIskycmanatory();
        }
        return "";
    }

    public String getMenuFlag(String providerType) { return getKycRequired(providerType); }

    // ---- look-ups by display name ----

    public static String getPaymentModeId(Context context, String paymentMode) {
        for (PaymentMode mode : AppStore.paymentModes) {
            if (mode.getPaymentmode().equals(paymentMode)) return mode.getId();
        }
        return "";
    }

    public static String getPaymentCodeFor(Context context, String paymentMode) { return getPaymentModeId(context, paymentMode); }

    public static String getBankId(Context context, String bankName) {
        for (BankBean bank : AppStore.banks) {
            if (bank.getBankname().equals(bankName)) return bank.getId();
        }
        return "";
    }

    public static String getUserId(Context context, String name) {
        for (DownLineUserBean user : AppStore.downLineUsers) {
            if (user.getName().equals(name)) return user.getUsername();
        }
        return "";
    }

    /** First name of the parent at the given index of the loaded parent list. */
    public static String resolveValue(String index) {
        int i = Integer.parseInt(index);
        return i < AppStore.parentsList.size() ? AppStore.parentsList.get(i).getFirstName() : "";
    }

    public String getCircleCode(String circleName) throws JSONException {
        JSONArray circles = new JSONArray(get("circles"));
        for (int i = 0; i < circles.length(); i++) {
            if (circles.getJSONObject(i).getString("title").equals(circleName)) return circles.getJSONObject(i).getString("code");
        }
        return circleName;
    }

    public String getUserTypeLabel(String userType) {
        String label = get(userType.toLowerCase() + "menuname");
        return label.isEmpty() ? userType : label;
    }

    /** Drawable "ic_<type>" of the app, 0 when there is none. */
    public int getProviderIcon(String providerType) {
        String name = "ic_" + providerType.toLowerCase().replaceAll("[^a-z0-9]", "_");
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static boolean isValidPan(String pan) {
        return pan.matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }

    public static boolean isValidPanCard(String pan) { return isValidPan(pan); }

    /** A callback path from the server made absolute against the API host. */
    public String buildUrl(String url) {
        return url.startsWith("http") ? url : ApiConfig.baseHost + url;
    }

    public String resolveUrl(String url) { return buildUrl(url); }
    public String getCallbackUrl(String url) { return buildUrl(url); }

    public String generateOrderId() {
        return get("userid") + System.currentTimeMillis();
    }

    public boolean isTabEnabled(String tab) { return flag(tab); }
    public boolean isQrGateway(String gateway) { return get("qrgateway").equals(gateway); }

    // ---- stored server replies ----

    /** Settings reply: every key is stored, then the listener hears "SET". */
    public void handleResponse(String response, ResponseListener listener) throws JSONException {
        applySettings(response, listener);
    }

    public void applySettings(String response, ResponseListener listener) throws JSONException {
        putAll(response);
        if (listener != null) listener.onResult("SET", response);
    }

    public void saveResponse(String response) throws JSONException {
        putAll(response);
        put("settings", response);
    }

    public void saveSettings(String response) throws JSONException { saveResponse(response); }

    /** Capture-device reply of the e-KYC flow and its PID option (wadh). */
    public void saveResponse(String response, String wadh) {
        put("devicelist", response);
        put("pidoption", wadh);
    }

    public void applyProviderTypes(String json) {
        put("providertypes", json);
        AppStore.providerTypes = listOf(json, ProviderTypes.class);
    }

    public void applyOperators(String json) {
        put("operators", json);
        AppStore.operators = listOf(json, GetOperatorBean.class);
        applyFieldContents(json);
    }

    /** Each operator's dropdown options (fieldNcontent, comma-separated) as AppStore.field*Contents rows of id = provider code. */
    static void applyFieldContents(String json) {
        List<?>[] lists = {AppStore.fieldOneContents, AppStore.fieldTwoContents, AppStore.fieldThreeContents, AppStore.fieldFourContents,
                AppStore.fieldFiveContents, AppStore.fieldSixContents, AppStore.fieldSevenContents, AppStore.fieldEightContents,
                AppStore.fieldNineContents, AppStore.fieldTenContents};
        Class<?>[] types = {FieldOneContent.class, FieldTwoContent.class, FieldThreeContent.class, FieldFourContent.class, FieldFiveContent.class,
                FieldSixContent.class, FieldSevenContent.class, FieldEightContent.class, FieldNineContent.class, FieldTenContent.class};
        for (int n = 1; n <= 10; n++) {
            JSONArray rows = new JSONArray();
            try {
                JSONArray operators = new JSONArray(json);
                for (int i = 0; i < operators.length(); i++) {
                    for (String name : operators.getJSONObject(i).optString("field" + n + "content").split(",")) {
                        if (!name.trim().isEmpty()) {
                            rows.put(new JSONObject().put("id", operators.getJSONObject(i).optString("providercode")).put("name", name.trim()).put("value", name.trim()));
                        }
                    }
                }
            } catch (JSONException e) {
                rows = new JSONArray();
            }
            lists[n - 1].clear();
            ((List) lists[n - 1]).addAll(listOf(rows.toString(), types[n - 1]));
        }
    }

    public void applySlider(String json) {
        put("slider", json);
        AppStore.banners = listOf(json, BannerModel.class);
    }

    public void applySlider2(String json) {
        put("slider2", json);
        AppStore.banners2 = listOf(json, Banner2Model.class);
    }

    public void applySliderB2c(String json) {
        put("sliderb2c", json);
        AppStore.promoBanners = listOf(json, BannerModel.class);
    }

    public void applySavedData(String json) throws JSONException {
        put("saveddata", json);
        putAll(json);
    }

    public void cacheData(String data) { put("cacheddata", data); }

    public void setPaymentModes(List<PaymentMode> modes) { put("paymentmodes", new Gson().toJson(modes)); }

    // ---- parts of the settings / login replies read as objects ----

    public Kyc getKycDetails() { return fromJson("kyc", Kyc.class); }
    public Kyc getVerification() { return getKycDetails(); }
    public Kyc getProfile() { return getKycDetails(); }
    public Kyc getUser() { return getKycDetails(); }
    public Kyc getUserDetails() { return getKycDetails(); }
    public Kyc getUserProfile() { return getKycDetails(); }
    public IpaydmrBean getIpayProviderDetails() { return fromJson("ipaydmr", IpaydmrBean.class); }
    public IpaydmrBean getAmountLimits() { return getIpayProviderDetails(); }
    public Dmr6Bean getDmr6ProviderDetails() { return fromJson("dmr6", Dmr6Bean.class); }
    public EkodmrBean getCurrentService() { return fromJson("ekodmr", EkodmrBean.class); }
    public ClaredmrBean getTransferSettings() { return fromJson("claredmr", ClaredmrBean.class); }
    public ClaredmrBean getAppSettings() { return getTransferSettings(); }

    // ---- session state ----

    public boolean isLoggedOut() { return !flag("loggedin"); }
    public boolean isFirstLaunch() { return !get("firstlaunch").equals("false"); }
    public boolean isKycVerified() { return get("kycstatus").equals("APPROVED"); }
    public boolean isKycComplete() { return isKycVerified(); }
    public boolean isKycPending() { return get("kycstatus").equals("REQUIRED"); }
    public boolean isKycRejected() { return get("kycstatus").equals("REJECTED"); }
    public long getNextRefreshTime() { return get("nextrefresh").isEmpty() ? 0 : Long.parseLong(get("nextrefresh")); }

    public boolean hasPendingPayments() {
        try {
            return Double.parseDouble(get("unsettledamount")) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    // ---- values (text, "" when unset) ----

    public String getAadhaar() { return get("aadhaarnumber"); }
    public String getAadhaarBackHint() { return get("aadhaarbackhint"); }
    public String getAadhaarFrontHint() { return get("aadhaarfronthint"); }
    public String getAadhaarNumber() { return get("aadhaarnumber"); }
    public String getAccessToken() { return get("apitoken"); }
    public String getAccountId() { return get("userid"); }
    public String getAccountName() { return get("bankname"); }
    public String getAccountNumber() { return get("bankaccountnumber"); }
    public String getAddress() { return get("address"); }
    public String getAddressLine1() { return get("address"); }
    public String getAltNumber() { return get("altnumber"); }
    public String getAltWalletBalance() { return get("dmrbalance"); }
    public String getAltWalletName() { return get("dmrwalletname"); }
    public String getApiToken() { return get("apitoken"); }
    public String getAppTitle() { return get("apptitle"); }
    public String getAuthToken() { return get("apitoken"); }
    public String getBalance() { return get("balance"); }
    public String getBalanceLabel() { return get("mainwalletname"); }
    public String getBannerHtml() { return get("notice"); }
    public String getBaseUrl() { return get("filesdomain"); }
    public String getBirthdate() { return get("dob"); }
    public String getBonusAmount() { return get("bonusamount"); }
    public String getCachedData() { return get("cacheddata"); }
    public String getCircleJson() { return get("circles"); }
    public String getCircleListJson() { return get("circles"); }
    public String getCity() { return get("city"); }
    public String getClicksCount() { return get("referralclickcount"); }
    public String getCommission() { return get("commission"); }
    public String getConfirmMessage() { return get("confirmmessage"); }
    public String getConsumedLimit() { return get("consumedlimit"); }
    public String getCurrency() { return get("currency"); }
    public String getCustomerCareNo() { return get("customercareno"); }
    public String getCustomerCareNumber() { return get("customercareno"); }
    public String getCustomerId() { return get("remittermobile"); }
    public String getCustomerInfoPath() { return get("customerinfopath"); }
    public String getDateOfBirth() { return get("dob"); }
    public String getDenominations() { return get("denominations"); }
    public String getDenominationsInr() { return get("denominationsinr"); }
    public String getDeviceCode() { return get("pidoption"); }
    public String getDisplayName() { return get("firstname"); }
    public String getDistrict() { return get("district"); }
    public String getDmrBalance() { return get("dmrbalance"); }
    public String getDmrButtonText() { return get("dmrwalletname"); }
    public String getDmrLabel() { return get("dmrwalletname"); }
    public String getDmrModeLabel() { return get("dmrwalletname"); }
    public String getDmrName() { return get("dmrwalletname"); }
    public String getDmrProvider() { return get("provider"); }
    public String getDmrRole() { return get("dmrwalletname"); }
    public String getDmrTabLabel() { return get("dmrwalletname"); }
    public String getDmrTitle() { return get("dmrwalletname"); }
    public String getDmrWalletBalance() { return get("dmrbalance"); }
    public String getDmrWalletLabel() { return get("dmrwalletname"); }
    public String getDmrWalletName() { return get("dmrwalletname"); }
    public String getDob() { return get("dob"); }
    public String getDownlinedistributorpackage() { return get("downlinedistributorpackage"); }
    public String getDownlinemasterdistpackage() { return get("downlinemasterdistpackage"); }
    public String getDownlineretailerpackage() { return get("downlineretailerpackage"); }
    public String getDownlinesuperdistributorpackage() { return get("downlinesuperdistributorpackage"); }
    public String getDthInfoPath() { return get("dthinfopath"); }
    public String getEkoCustId() { return get("remittermobile"); }
    public String getEkycCharge() { return get("kyccharge"); }
    public String getEmail() { return get("email"); }
    public String getFatherName() { return get("fathername"); }
    public String getFingerprintRequest() { return get("pidoption"); }
    public String getFirstName() { return get("firstname"); }
    public String getFullName() { return get("firstname"); }
    public String getGatewayKey() { return get("gatewaykey"); }
    public String getGender() { return get("ipaygender"); }
    public String getIconFolder() { return get("iconpath"); }
    public String getIconPath() { return get("iconpath"); }
    public String getIfsc() { return get("ifsccode"); }
    public String getImageBaseUrl() { return get("filesdomain"); }
    public String getImageHost() { return get("filesdomain"); }
    public String getImagePath() { return get("iconpath"); }
    public String getInfoText() { return get("notice"); }
    public String getIp() { return get("ip"); }
    public String getIpAddress() { return get("ip"); }
    public String getKycCharge() { return get("kyccharge"); }
    public String getKycStatus() { return get("kycstatus"); }
    public String getKycType() { return get("kyctype"); }
    public String getLanguageTag() { return get("voicelanguage"); }
    public String getLastName() { return get("lastname"); }
    public String getLatLong() { return get("latlong"); }
    public String getLatitude() { return get("latitude"); }
    public String getLocation() { return get("latlong"); }
    public String getLoginCode() { return get("apitoken"); }
    public String getLoginPassword() { return get("password"); }
    public String getLoginUser() { return get("mobile"); }
    public String getLongitude() { return get("longitude"); }
    public String getMainBalance() { return get("balance"); }
    public String getMainButtonText() { return get("mainwalletname"); }
    public String getMainLabel() { return get("mainwalletname"); }
    public String getMainModeLabel() { return get("mainwalletname"); }
    public String getMainName() { return get("mainwalletname"); }
    public String getMainTabLabel() { return get("mainwalletname"); }
    public String getMainTitle() { return get("mainwalletname"); }
    public String getMainWalletBalance() { return get("balance"); }
    public String getMainWalletLabel() { return get("mainwalletname"); }
    public String getMainWalletName() { return get("mainwalletname"); }
    public String getMarqueeText() { return get("marqueetext"); }
    public String getMaskedMobile() { return get("mobile"); }
    public String getMaxAmount() { return get("pgmaxamt"); }
    public String getMemberType() { return get("role"); }
    public String getMinAmount() { return get("pgminamt"); }
    public String getMobile() { return get("remittermobile"); }
    public String getMobileNumber() { return get("remittermobile"); }
    public String getMonthlyLimit() { return get("remaininglimit"); }
    public String getName() { return get("firstname"); }
    public String getNotes() { return get("referralnotes"); }
    public String getNotice() { return get("notice"); }
    public String getNoticeContent() { return get("noticecontent"); }
    public String getNoticeText() { return get("notice"); }
    public String getNoticeTitle() { return get("noticetitle"); }
    public String getOperatorCode() { return get("scantopayopcode"); }
    public String getOperatorJson() { return get("operators"); }
    public String getOperatorList() { return get("upiapps"); }
    public String getOperatorListJson() { return get("operators"); }
    public String getOperatorLogoPath() { return get("iconpath"); }
    public String getOperatorsCache() { return get("operators"); }
    public String getOperatorsJson() { return get("operators"); }
    public String getOtpMode() { return get("otpmode"); }
    public String getOtpRefId() { return get("referencekey"); }
    public String getOtpReference() { return get("referencekey"); }
    public String getOtpRequiredFlag() { return get("txnotprequired"); }
    public String getOutletId() { return get("outletid"); }
    public String getOutletName() { return get("outletname"); }
    public String getPageTitle() { return get("apptitle"); }
    public String getPan() { return get("pancard"); }
    public String getParentName() { return get("parentinfo"); }
    public String getPayButtonText() { return get("mainwalletname"); }
    public String getPaymentMode() { return get("defaultpaymentmode"); }
    public String getPaymentOption() { return get("defaultpaymentmode"); }
    public String getPaytmTitle() { return get("upititle"); }
    public String getPendingAmount() { return get("unsettledamountstr"); }
    public String getPhone() { return get("mobile"); }
    public String getPin() { return get("pincode"); }
    public String getPincode() { return get("pincode"); }
    public String getPlanInfoPath() { return get("planinfopath"); }
    public String getPlanUrlTemplate() { return get("planurl"); }
    public String getProvider() { return get("provider"); }
    public String getProviderIconPath() { return get("iconpath"); }
    public String getProviderTypesCache() { return get("providertypes"); }
    public String getQrCode() { return get("qrcode"); }
    public String getROfferUrl() { return get("rofferurl"); }
    public String getRechargeTitle() { return get("apptitle"); }
    public String getRechargeUrl() { return get("rechargeurl"); }
    public String getReferCode() { return get("referalcode"); }
    public String getReferenceKey() { return get("referencekey"); }
    public String getReferenceName() { return get("referencekey"); }
    public String getRegId() { return get("regid"); }
    public String getRegisteredMobile() { return get("mobile"); }
    public String getRegistrationId() { return get("regid"); }
    public String getRemainingLimit() { return get("remaininglimit"); }
    public String getRemitterCode() { return get("remitterid"); }
    public String getRemitterCodeAlt() { return get("referencekey"); }
    public String getRemitterFirstName() { return get("remitterfirstname"); }
    public String getRemitterId() { return get("remitterid"); }
    public String getRemitterLastName() { return get("remitterlastname"); }
    public String getRemitterReference() { return get("referencekey"); }
    public String getRemitterStatus() { return get("remitterverified"); }
    public String getResponseCode() { return get("statuscode"); }
    public String getResponseMessage() { return get("status"); }
    public String getRewardAmount() { return get("totalrewards"); }
    public String getRewardsText() { return get("totalrewards"); }
    public String getSavedData() { return get("saveddata"); }
    public String getSavedLogin() { return get("apitoken"); }
    public String getScanKey() { return get("pidoption"); }
    public String getScannerDevice() { return get("pidoption"); }
    public String getSecondaryBalance() { return get("dmrbalance"); }
    public String getSecondaryBalanceLabel() { return get("dmrwalletname"); }
    public String getSecondaryWalletName() { return get("dmrwalletname"); }
    public String getSenderFirstName() { return get("senderfirstname"); }
    public String getSenderLastName() { return get("senderlastname"); }
    public String getSenderMobile() { return get("remittermobile"); }
    public String getSessionId() { return get("apitoken"); }
    public String getSessionToken() { return get("apitoken"); }
    public String getSessionValidTill() { return get("validity"); }
    public String getSettingsCache() { return get("settings"); }
    public String getSettlementStatus() { return get("settlementstatus"); }
    public String getShareText() { return get("referralmessage"); }
    public String getShowNotice() { return get("shownotice"); }
    public String getSimplePlanUrl() { return get("planurl"); }
    public String getSlider2Cache() { return get("slider2"); }
    public String getSliderB2cCache() { return get("sliderb2c"); }
    public String getSliderCache() { return get("slider"); }
    public String getSplashImage() { return get("splashimage"); }
    public String getState() { return get("state"); }
    public String getStatus() { return get("kycstatus"); }
    public String getStatusReason() { return get("kycremark"); }
    public String getSteps() { return get("referralsteps"); }
    public String getSubBalance() { return get("dmrbalance"); }
    public String getSubLabel() { return get("dmrwalletname"); }
    public String getSupportAddress() { return get("supportaddress"); }
    public String getSupportContact() { return get("customercareno"); }
    public String getSupportEmail() { return get("supportemail"); }
    public String getSupportTime() { return get("supporttime"); }
    public String getSurname() { return get("lastname"); }
    public String getTezUpiTitle() { return get("upititle"); }
    public String getTitle() { return get("referraltitle"); }
    public String getToken() { return get("apitoken"); }
    public String getToolbarTitle() { return get("apptitle"); }
    public String getTransactionType() { return get("transactiontype"); }
    public String getTransferType() { return get("transfertype"); }
    public String getTransferer() { return get("mobile"); }
    public String getTransfererId() { return get("mobile"); }
    public String getTtsLanguage() { return get("voicelanguage"); }
    public String getTxnStatus() { return get("remitterverified"); }
    public String getUid() { return get("mobile"); }
    public String getUnlimitTitle() { return get("upititle"); }
    public String getUpiAmounts() { return get("upiamounts"); }
    public String getUpiApps() { return get("upiapps"); }
    public String getUpiId() { return get("upiid"); }
    public String getUpiLabel() { return get("mainwalletname"); }
    public String getUpiSubtitle() { return get("upisubtitle"); }
    public String getUpiTitle() { return get("upititle"); }
    public String getUrlTemplate() { return get("planurl"); }
    public String getUserId() { return get("userid"); }
    public String getUserKey() { return get("userkey"); }
    public String getUserMobile() { return get("mobile"); }
    public String getUserName() { return get("username"); }
    public String getUserRole() { return get("mainwalletname"); }
    public String getUserToken() { return get("apitoken"); }
    public String getUserType() { return get("role"); }
    public String getUsername() { return get("username"); }
    public String getUsersCount() { return get("usercreatedcount"); }
    public String getVerificationStatus() { return get("remitterverified"); }
    public String getVoiceEnabled() { return get("voiceenabled"); }
    public String getVoiceLanguage() { return get("voicelanguage"); }
    public String getWalletBalance() { return get("balance"); }
    public String getWalletLabel() { return get("mainwalletname"); }
    public String getWalletName() { return get("mainwalletname"); }
    public String getWebPath() { return get("webpath"); }
    public String getWhatsappnumber() { return get("whatsappnumber"); }
    public String getZaakpayTitle() { return get("upititle"); }

    // ---- flags (false when unset) ----

    public boolean canCreateDistributor() { return flag("allowcreatedealer"); }
    public boolean canCreateMasterDistributor() { return flag("allowcreatemdealer"); }
    public boolean canCreateRetailer() { return flag("allowcreatemember"); }
    public boolean canCreateSuperDistributor() { return flag("allowcreatesdealer"); }
    public boolean canDebit() { return flag("allowreversebalance"); }
    public boolean canRequestPayment() { return flag("allowrequestpayment"); }
    public boolean canTransferBalance() { return flag("allowaddbalance"); }
    public boolean canViewDealers() { return flag("enabledealer"); }
    public boolean canViewDownline() { return flag("enabledownlinetransactions"); }
    public boolean canViewMDealers() { return flag("enablemdealer"); }
    public boolean canViewPaymentRequests() { return flag("allowupdatepaymentrequests"); }
    public boolean canViewVendors() { return flag("enablevendor"); }
    public boolean hasBbpsService() { return flag("enableutilities"); }
    public boolean hasFastTagService() { return flag("enablefastag"); }
    public boolean hasOperatorService() { return flag("enablemobile"); }
    public boolean hasPinSet() { return isPinSet(); }
    public boolean hasPlanService() { return flag("enablemplan"); }
    public boolean hasPostpaidService() { return flag("enablepostpaid"); }
    public boolean hasSubWallet() { return flag("separatedmrbalance"); }
    public boolean hasWallet() { return flag("separatedmrbalance"); }
    public boolean isAadhaarBackRequired() { return flag("aadhaarbackrequired"); }
    public boolean isAadhaarFrontRequired() { return flag("aadhaarfrontrequired"); }
    public boolean isAdmin() { return flag("iscreatedbyadmin"); }
    public boolean isAepsEnabled() { return flag("enableaeps"); }
    public boolean isAltGatewayEnabled() { return flag("enablerazorpaypg"); }
    public boolean isAutoUpdateEnabled() { return flag("autoupdate"); }
    public boolean isBankRequired() { return flag("bankrequired"); }
    public boolean isBankingEnabled() { return flag("enablemoneytransferimps"); }
    public boolean isCardNumberEnabled() { return flag("showcustomermobileinelectricity"); }
    public boolean isConsentEnabled() { return flag("upiatmconsentrequired"); }
    public boolean isDataCardEnabled() { return flag("enabledatacard"); }
    public boolean isDetailsRequired() { return flag("enablepin"); }
    public boolean isDeveloperMode() { return flag("logview"); }
    public boolean isDmrAllowed() { return flag("separatedmrbalance"); }
    public boolean isDmrEnabled() { return flag("separatedmrbalance"); }
    public boolean isDmrVisible() { return flag("separatedmrbalance"); }
    public boolean isDmrWalletDefault() { return flag("dmrwalletdefault"); }
    public boolean isDmrWalletEnabled() { return flag("separatedmrbalance"); }
    public boolean isDthEnabled() { return flag("enabledth"); }
    public boolean isElectricityEnabled() { return flag("enableelectricity"); }
    public boolean isElectricityNoticeEnabled() { return flag("showcustomermobileinelectricity"); }
    public boolean isFastTagEnabled() { return flag("enablefastag"); }
    public boolean isFooterVisible() { return flag("showfooter"); }
    public boolean isGatewayEnabled() { return flag("enablepg"); }
    public boolean isGooglePlayEnabled() { return flag("enablegoogleplayrecharge"); }
    public boolean isGstRequired() { return flag("gstrequired"); }
    public boolean isInsuranceEnabled() { return flag("enableinsurance"); }
    public boolean isIpayUser() { return flag("enableinstantpaydmr"); }
    public boolean isKycRequired() { return flag("kycmandatory"); }
    public boolean isLoanEnabled() { return flag("enableloan"); }
    public boolean isLoggedIn() { return flag("loggedin"); }
    public boolean isMatmEnabled() { return flag("enablemicroatm"); }
    public boolean isModeSelectionVisible() { return flag("separatedmrbalance"); }
    public boolean isMpinEnabled() { return flag("enablepin"); }
    public boolean isMpinResetRequired() { return flag("createpin"); }
    public boolean isPanRequired() { return flag("panrequired"); }
    public boolean isPancardEnabled() { return flag("enablepancardapplication"); }
    public boolean isPassportRequired() { return flag("passportrequired"); }
    public boolean isPaymentGatewayEnabled() { return flag("enablepg"); }
    public boolean isPinEnabled() { return flag("enablepin"); }
    public boolean isPinRequired() { return flag("enablepin"); }
    /** The user has a transaction PIN: the login reply did not ask to create one. */
    public boolean isPinSet() { return "false".equals(get("createpin")); }
    public boolean isPostpaidEnabled() { return flag("enablepostpaid"); }
    public boolean isPrepaidEnabled() { return flag("enablemobile"); }
    public boolean isPrimaryGatewayLive() { return flag("enablepg"); }
    public boolean isProfileRequired() { return flag("profilerequired"); }
    public boolean isQrEnabled() { return flag("showqrcode"); }
    public boolean isSecondaryGatewayLive() { return flag("enablerazorpaypg"); }
    public boolean isShopRequired() { return flag("shoprequired"); }
    public boolean isSplashImageEnabled() { return flag("enablesplashimage"); }
    public boolean isTenDigitRequired() { return flag("tendigitmobile"); }
    public boolean isTransferAllowed() { return flag("allowaddbalance"); }
    public boolean isUpiAllowed() { return flag("enableupinative"); }
    public boolean isUpiAmountListEnabled() { return flag("upiamountsenabled"); }
    public boolean isUpiAppListEnabled() { return flag("upiappsenabled"); }
    public boolean isUpiAppsEnabled() { return flag("upiappsenabled"); }
    public boolean isUpiEnabled() { return flag("upiappsenabled"); }
    public boolean isUpiVerifyEnabled() { return flag("enablevpaverification"); }
    public boolean isVoiceEnabled() { return flag("enablevoicenotification"); }
    public boolean isWalletEnabled() { return flag("enablewallet"); }
    public boolean isWalletOnly() { return flag("walletonly"); }
    public boolean isWalletSelectionEnabled() { return flag("separatedmrbalance"); }
    public boolean isWalletSwitchEnabled() { return flag("separatedmrbalance"); }
    public boolean isWalletTypeEnabled() { return flag("separatedmrbalance"); }
    public boolean needsDetails() { return flag("enablepin"); }
    public boolean requiresDetails() { return flag("enablepin"); }
    public boolean shouldCompressImage() { return flag("compressimage"); }
    public boolean shouldShowInfo() { return flag("showinfo"); }
    public boolean shouldShowTabs() { return flag("separatedmrbalance"); }
    public boolean useAltTransferLabel() { return flag("alttransferlabel"); }
    public boolean useDmrWallet() { return flag("dmrwalletdefault"); }
    public boolean useSecondaryBalance() { return flag("separatedmrbalance"); }

    public int getOtpLength() { return num("otplength", 6); }
    public int getOtpTimeout() { return num("otptimeout", 60); }
    public int getRefreshEndHour() { return num("refreshendhour", 0); }
    public int getRefreshStartHour() { return num("refreshstarthour", 0); }

    // ---- setters ----

    public void setApiToken(String v) { put("apitoken", v); }
    public void saveApiToken(String v) { put("apitoken", v); }
    public void setSessionToken(String v) { put("apitoken", v); }
    public void clearKey(String v) { put("apitoken", v); }
    public void clearSession(String v) { put("apitoken", v); }
    public void clearPreference(String name) { prefs.edit().clear().apply(); }
    public void saveMobile(String v) { put("mobile", v); }
    public void setCustomerMobile(String v) { put("remittermobile", v); }
    public void setRemitterMobile(String v) { put("remittermobile", v); }
    public void saveToken(String v) { put("regid", v); }
    public void setFcmToken(String v) { put("regid", v); }
    public void setDeviceToken(String v) { put("regid", v); }
    public void setLoggedIn(boolean v) { put("loggedin", v); }
    public void setLoginState(String v) { put("apitoken", v); }
    public void setFirstLaunch(boolean v) { put("firstlaunch", v); }
    public void setFirstRun(boolean v) { put("firstrun", v); }
    public void setIntroSeen(boolean v) { put("introseen", v); }
    public void setNextRefreshTime(long v) { put("nextrefresh", v); }
    public void updateBalance(String v) { put("balance", v); }
    public void setBalanceFlag(String v) { put("balanceflag", v); }
    public void setLastSpokenText(String v) { put("lastspokentext", v); }
    public void setVoiceLanguage(String v) { put("voicelanguage", v); }
    public void setVoiceEnabled(String v) { put("voiceenabled", v); }
    public void setUserKey(String v) { put("userkey", v); }
    public void saveLastAmount(String v) { put("lastamount", v); }
    public void setLastAmount(String v) { put("lastamount", v); }
    public void setOutletId(String v) { put("outletid", v); }
    public void setAadhaar(String v) { put("aadhaarnumber", v); }
    public void setReferenceKey(String v) { put("referencekey", v); }
    public void setReferenceKeyValidity(String key, String validity) {
        put("referencekey", key);
        put("validity", validity);
    }

    public void setReferenceKeyWithValidity(String key, String validity) { setReferenceKeyValidity(key, validity); }
    public void setRemitterId(String v) { put("remitterid", v); }
    public void setRemitterVerified(String v) { put("remitterverified", v); }
    public void setRemitterLimit(String consumed, String remaining) {
        put("consumedlimit", consumed);
        put("remaininglimit", remaining);
    }

    public void setTxnOtpRequired(String v) { put("txnotprequired", v); }
    public void setFaceAuthAvailable(boolean v) { put("faceauthavailable", v); }
    public void setPidOption(String v) { put("pidoption", v); }
    public void setPidOptionWadh(String v) { put("pidoption", v); }
    public void setTotal(Object v) { put("total", v); }
    public void setUnsettledAmount(String amount, String amountText) {
        put("unsettledamount", amount);
        put("unsettledamountstr", amountText);
    }

    public void setReferralClickCount(String v) { put("referralclickcount", v); }
    public void setUserCreatedCount(String v) { put("usercreatedcount", v); }
    public void setTotalRewards(String v) { put("totalrewards", v); }
    public void setBonusAmount(String v) { put("bonusamount", v); }
    public void setParentInfo(String v) { put("parentinfo", v); }
    public void saveQrCode(String v) { put("qrcode", v); }
    public void saveOrderId(String v) { put("orderid", v); }
    public void saveKycState(String v) { put("kycstate", v); }
    public void saveLocation(String latLong) { put("latlong", latLong); }
    public void saveLatLng(String latitude, String longitude) {
        put("latitude", latitude);
        put("longitude", longitude);
    }

    public void saveOffer(String enable, String title, String content) {
        put("shownotice", enable);
        put("noticetitle", title);
        put("noticecontent", content);
    }

    public void savePaymentConfig(boolean enablePg, boolean enableUpiNative, String upiNativeApi, String pgMinAmt, String pgMaxAmt) {
        put("enablepg", enablePg);
        put("enableupinative", enableUpiNative);
        put("upinativeapi", upiNativeApi);
        put("pgminamt", pgMinAmt);
        put("pgmaxamt", pgMaxAmt);
    }

    public void setRemitterDetails(String id, String firstName, String lastName, String address, String pincode, String city, String state,
            String kycStatus, String kycDocs, String consumedLimit, String remainingLimit, String verified, String txnLimit,
            String senderFirstName, String senderLastName) {
        put("remitterid", id);
        put("remitterfirstname", firstName);
        put("remitterlastname", lastName);
        put("remitteraddress", address);
        put("remitterpincode", pincode);
        put("remittercity", city);
        put("remitterstate", state);
        put("remitterkycstatus", kycStatus);
        put("remitterkycdocs", kycDocs);
        put("consumedlimit", consumedLimit);
        put("remaininglimit", remainingLimit);
        put("remitterverified", verified);
        put("txnlimit", txnLimit);
        put("senderfirstname", senderFirstName);
        put("senderlastname", senderLastName);
    }


    // ---- filled from the login reply (LoginClient) ----

    public void setAadhaarFilePath(String v) { put("aadhaarfilepath", v); }
    public void setAadhaarNumber(String v) { put("aadhaarnumber", v); }
    public void setAddress(String v) { put("address", v); }
    public void setAgreementUrl(String v) { put("agreementurl", v); }
    public void setAllowAddBalance(boolean v) { put("allowaddbalance", v); }
    public void setAllowCreateDealer(boolean v) { put("allowcreatedealer", v); }
    public void setAllowCreateFranchise(boolean v) { put("allowcreatefranchise", v); }
    public void setAllowCreateMDealer(boolean v) { put("allowcreatemdealer", v); }
    public void setAllowCreateMember(boolean v) { put("allowcreatemember", v); }
    public void setAllowCreateSDealer(boolean v) { put("allowcreatesdealer", v); }
    public void setAllowCreateVendor(boolean v) { put("allowcreatevendor", v); }
    public void setAllowRequestPayment(boolean v) { put("allowrequestpayment", v); }
    public void setAllowReverseBalance(boolean v) { put("allowreversebalance", v); }
    public void setAllowUpdatePaymentRequests(boolean v) { put("allowupdatepaymentrequests", v); }
    public void setAtaip1(String v) { put("ataip1", v); }
    public void setAtaip2(String v) { put("ataip2", v); }
    public void setAtaip3(String v) { put("ataip3", v); }
    public void setAtaiv1(String v) { put("ataiv1", v); }
    public void setAtaiv2(String v) { put("ataiv2", v); }
    public void setAtaiv3(String v) { put("ataiv3", v); }
    public void setBackgroundImagePath(String v) { put("backgroundimagepath", v); }
    public void setBalance(String v) { put("balance", v); }
    public void setBankAccountNumber(String v) { put("bankaccountnumber", v); }
    public void setBankName(String v) { put("bankname", v); }
    public void setBillingTarget(String v) { put("billingtarget", v); }
    public void setBulkPayToken(String v) { put("bulkpaytoken", v); }
    public void setBusWalletBalance(String v) { put("buswalletbalance", v); }
    public void setCertificateUrl(String v) { put("certificateurl", v); }
    public void setCity(String v) { put("city", v); }
    public void setCommWalletName(String v) { put("commwalletname", v); }
    public void setCreatePin(boolean v) { put("createpin", v); }
    public void setDealerMenuName(String v) { put("dealermenuname", v); }
    public void setDefaultKyc(String v) { put("defaultkyc", v); }
    public void setDefaultPaymentMode(String v) { put("defaultpaymentmode", v); }
    public void setDistrict(String v) { put("district", v); }
    public void setDmr6KycMandatory(boolean v) { put("dmr6kycmandatory", v); }
    public void setDmrBalance(String v) { put("dmrbalance", v); }
    public void setDmrWalletName(String v) { put("dmrwalletname", v); }
    public void setDob(String v) { put("dob", v); }
    public void setDownlineDistributorPackage(String v) { put("downlinedistributorpackage", v); }
    public void setDownlineMasterDistPackage(String v) { put("downlinemasterdistpackage", v); }
    public void setDownlineMemberPackage(String v) { put("downlinememberpackage", v); }
    public void setDownlineRetailerPackage(String v) { put("downlineretailerpackage", v); }
    public void setDownlineSuperDistributorPackage(String v) { put("downlinesuperdistributorpackage", v); }
    public void setEditEmail(boolean v) { put("editemail", v); }
    public void setEkoEkycApproved(boolean v) { put("ekoekycapproved", v); }
    public void setEmail(String v) { put("email", v); }
    public void setEnableAadhaarDemographicVerify(boolean v) { put("enableaadhaardemographicverify", v); }
    public void setEnableAadhaarPanLinkVerify(boolean v) { put("enableaadhaarpanlinkverify", v); }
    public void setEnableAadhaarPay(boolean v) { put("enableaadhaarpay", v); }
    public void setEnableAadhaarVerify(boolean v) { put("enableaadhaarverify", v); }
    public void setEnableAeps(boolean v) { put("enableaeps", v); }
    public void setEnableAeps2faEko(boolean v) { put("enableaeps2faeko", v); }
    public void setEnableAeps2faFingpay(boolean v) { put("enableaeps2fafingpay", v); }
    public void setEnableAeps2faIpay(boolean v) { put("enableaeps2faipay", v); }
    public void setEnableAeps2faLordafen(boolean v) { put("enableaeps2falordafen", v); }
    public void setEnableAeps2faPaysprint(boolean v) { put("enableaeps2fapaysprint", v); }
    public void setEnableAeps2faRegPaysprint(boolean v) { put("enableaeps2faregpaysprint", v); }
    public void setEnableAepsSettlement(boolean v) { put("enableaepssettlement", v); }
    public void setEnableAntivirus(boolean v) { put("enableantivirus", v); }
    public void setEnableAp2faEko(boolean v) { put("enableap2faeko", v); }
    public void setEnableAp2faFingpay(boolean v) { put("enableap2fafingpay", v); }
    public void setEnableAp2faIpay(boolean v) { put("enableap2faipay", v); }
    public void setEnableAp2faLordafen(boolean v) { put("enableap2falordafen", v); }
    public void setEnableAp2faPaysprint(boolean v) { put("enableap2fapaysprint", v); }
    public void setEnableApiMember(boolean v) { put("enableapimember", v); }
    public void setEnableAppLog(boolean v) { put("enableapplog", v); }
    public void setEnableBankAcVerify(boolean v) { put("enablebankacverify", v); }
    public void setEnableBillingTarget(boolean v) { put("enablebillingtarget", v); }
    public void setEnableBroadband(boolean v) { put("enablebroadband", v); }
    public void setEnableBtIncentive(boolean v) { put("enablebtincentive", v); }
    public void setEnableBulkImps(boolean v) { put("enablebulkimps", v); }
    public void setEnableBusBooking(boolean v) { put("enablebusbooking", v); }
    public void setEnableCableTv(boolean v) { put("enablecabletv", v); }
    public void setEnableCardBinVerify(boolean v) { put("enablecardbinverify", v); }
    public void setEnableCashfreeAutoCollect(boolean v) { put("enablecashfreeautocollect", v); }
    public void setEnableClareImps(boolean v) { put("enableclareimps", v); }
    public void setEnableClubsAndAssociations(boolean v) { put("enableclubsandassociations", v); }
    public void setEnableCompanySearch(boolean v) { put("enablecompanysearch", v); }
    public void setEnableCompanyVerify(boolean v) { put("enablecompanyverify", v); }
    public void setEnableCredit(boolean v) { put("enablecredit", v); }
    public void setEnableCreditCard(boolean v) { put("enablecreditcard", v); }
    public void setEnableDataCard(boolean v) { put("enabledatacard", v); }
    public void setEnableDealer(boolean v) { put("enabledealer", v); }
    public void setEnableDinVerify(boolean v) { put("enabledinverify", v); }
    public void setEnableDlVerify(boolean v) { put("enabledlverify", v); }
    public void setEnableDmr6(boolean v) { put("enabledmr6", v); }
    public void setEnableDmrNepal(boolean v) { put("enabledmrnepal", v); }
    public void setEnableDonation(boolean v) { put("enabledonation", v); }
    public void setEnableDownlineTransactions(boolean v) { put("enabledownlinetransactions", v); }
    public void setEnableDth(boolean v) { put("enabledth", v); }
    public void setEnableDthConnection(boolean v) { put("enabledthconnection", v); }
    public void setEnableEcommerce(boolean v) { put("enableecommerce", v); }
    public void setEnableEducationFees(boolean v) { put("enableeducationfees", v); }
    public void setEnableEkoAeps(boolean v) { put("enableekoaeps", v); }
    public void setEnableEkoAepsEkyc(boolean v) { put("enableekoaepsekyc", v); }
    public void setEnableEkoAepsEkycOtp(boolean v) { put("enableekoaepsekycotp", v); }
    public void setEnableEkoGateway(boolean v) { put("enableekogateway", v); }
    public void setEnableEkoImps(boolean v) { put("enableekoimps", v); }
    public void setEnableEkoSettlement(boolean v) { put("enableekosettlement", v); }
    public void setEnableElectricity(boolean v) { put("enableelectricity", v); }
    public void setEnableEzypayAeps(boolean v) { put("enableezypayaeps", v); }
    public void setEnableEzypaySettlement(boolean v) { put("enableezypaysettlement", v); }
    public void setEnableFastag(boolean v) { put("enablefastag", v); }
    public void setEnableFingpayAeps(boolean v) { put("enablefingpayaeps", v); }
    public void setEnableFlight(boolean v) { put("enableflight", v); }
    public void setEnableGas(boolean v) { put("enablegas", v); }
    public void setEnableGiftingSolutions(boolean v) { put("enablegiftingsolutions", v); }
    public void setEnableGooglePlayRecharge(boolean v) { put("enablegoogleplayrecharge", v); }
    public void setEnableGstinVerify(boolean v) { put("enablegstinverify", v); }
    public void setEnableHealthInsurance(boolean v) { put("enablehealthinsurance", v); }
    public void setEnableHospital(boolean v) { put("enablehospital", v); }
    public void setEnableHotel(boolean v) { put("enablehotel", v); }
    public void setEnableHousingSociety(boolean v) { put("enablehousingsociety", v); }
    public void setEnableIciciUpiIntent(boolean v) { put("enableiciciupiintent", v); }
    public void setEnableInstantPayDmr(boolean v) { put("enableinstantpaydmr", v); }
    public void setEnableInsurance(boolean v) { put("enableinsurance", v); }
    public void setEnableIpayAeps(boolean v) { put("enableipayaeps", v); }
    public void setEnableIpayUpiAtm(boolean v) { put("enableipayupiatm", v); }
    public void setEnableJioPhoneBooking(boolean v) { put("enablejiophonebooking", v); }
    public void setEnableJustClickWhiteLabel(boolean v) { put("enablejustclickwhitelabel", v); }
    public void setEnableKyc(boolean v) { put("enablekyc", v); }
    public void setEnableKycAadhaarVerify(boolean v) { put("enablekycaadhaarverify", v); }
    public void setEnableKycBankAcVerify(boolean v) { put("enablekycbankacverify", v); }
    public void setEnableKycCharge(boolean v) { put("enablekyccharge", v); }
    public void setEnableKycEmailVerify(boolean v) { put("enablekycemailverify", v); }
    public void setEnableKycGstinVerify(boolean v) { put("enablekycgstinverify", v); }
    public void setEnableKycMobileVerify(boolean v) { put("enablekycmobileverify", v); }
    public void setEnableKycPanVerify(boolean v) { put("enablekycpanverify", v); }
    public void setEnableKycVoterIdVerify(boolean v) { put("enablekycvoteridverify", v); }
    public void setEnableLandline(boolean v) { put("enablelandline", v); }
    public void setEnableLifeInsurance(boolean v) { put("enablelifeinsurance", v); }
    public void setEnableLoan(boolean v) { put("enableloan", v); }
    public void setEnableLordafenAepsEkyc(boolean v) { put("enablelordafenaepsekyc", v); }
    public void setEnableLordafenAepsEkycOtp(boolean v) { put("enablelordafenaepsekycotp", v); }
    public void setEnableLordafenUpiApis(boolean v) { put("enablelordafenupiapis", v); }
    public void setEnableLpgGas(boolean v) { put("enablelpggas", v); }
    public void setEnableMDealer(boolean v) { put("enablemdealer", v); }
    public void setEnableMPlan(boolean v) { put("enablemplan", v); }
    public void setEnableMembers(String v) { put("enablemembers", v); }
    public void setEnableMerchantUpiGateway(boolean v) { put("enablemerchantupigateway", v); }
    public void setEnableMicroAtm(boolean v) { put("enablemicroatm", v); }
    public void setEnableMobile(boolean v) { put("enablemobile", v); }
    public void setEnableMoneyTransferImps(boolean v) { put("enablemoneytransferimps", v); }
    public void setEnableMoveWalletDmrToMain(boolean v) { put("enablemovewalletdmrtomain", v); }
    public void setEnableMunicipalServices(boolean v) { put("enablemunicipalservices", v); }
    public void setEnableMunicipalTaxes(boolean v) { put("enablemunicipaltaxes", v); }
    public void setEnableMutualFund(boolean v) { put("enablemutualfund", v); }
    public void setEnableNationalPensionSystem(boolean v) { put("enablenationalpensionsystem", v); }
    public void setEnableNcmcRecharge(boolean v) { put("enablencmcrecharge", v); }
    public void setEnableOfferCheck(boolean v) { put("enableoffercheck", v); }
    public void setEnablePanCardApplication(boolean v) { put("enablepancardapplication", v); }
    public void setEnablePanVerify(boolean v) { put("enablepanverify", v); }
    public void setEnablePassportVerify(boolean v) { put("enablepassportverify", v); }
    public void setEnablePaysprintAeps(boolean v) { put("enablepaysprintaeps", v); }
    public void setEnablePaysprintAepsEkyc(boolean v) { put("enablepaysprintaepsekyc", v); }
    public void setEnablePaysprintAepsEkycOtp(boolean v) { put("enablepaysprintaepsekycotp", v); }
    public void setEnablePaysprintDmt(boolean v) { put("enablepaysprintdmt", v); }
    public void setEnablePaysprintMatm(boolean v) { put("enablepaysprintmatm", v); }
    public void setEnablePaysprintSettlement(boolean v) { put("enablepaysprintsettlement", v); }
    public void setEnablePaytmUpiIntent(boolean v) { put("enablepaytmupiintent", v); }
    public void setEnablePg(boolean v) { put("enablepg", v); }
    public void setEnablePgDmr(boolean v) { put("enablepgdmr", v); }
    public void setEnablePgMain(boolean v) { put("enablepgmain", v); }
    public void setEnablePgUpiNativeDmr(boolean v) { put("enablepgupinativedmr", v); }
    public void setEnablePgUpiNativeMain(boolean v) { put("enablepgupinativemain", v); }
    public void setEnablePlans(boolean v) { put("enableplans", v); }
    public void setEnablePostpaid(boolean v) { put("enablepostpaid", v); }
    public void setEnablePrepaidMeter(boolean v) { put("enableprepaidmeter", v); }
    public void setEnableQRecharge(boolean v) { put("enableqrecharge", v); }
    public void setEnableQrAutoSettlement(boolean v) { put("enableqrautosettlement", v); }
    public void setEnableQrLinking(boolean v) { put("enableqrlinking", v); }
    public void setEnableRazorpayPg(boolean v) { put("enablerazorpaypg", v); }
    public void setEnableRazorpayUpiIntent(boolean v) { put("enablerazorpayupiintent", v); }
    public void setEnableRcVerify(boolean v) { put("enablercverify", v); }
    public void setEnableRecurringDeposit(boolean v) { put("enablerecurringdeposit", v); }
    public void setEnableRental(boolean v) { put("enablerental", v); }
    public void setEnableSDealer(boolean v) { put("enablesdealer", v); }
    public void setEnableSaleTarget(boolean v) { put("enablesaletarget", v); }
    public void setEnableScanToPay(boolean v) { put("enablescantopay", v); }
    public void setEnableSearchGstinByPan(boolean v) { put("enablesearchgstinbypan", v); }
    public void setEnableSearchIfsc(boolean v) { put("enablesearchifsc", v); }
    public void setEnableSlBanking(boolean v) { put("enableslbanking", v); }
    public void setEnableSlPostpaid(boolean v) { put("enableslpostpaid", v); }
    public void setEnableSlPrepaid(boolean v) { put("enableslprepaid", v); }
    public void setEnableSlUtility(boolean v) { put("enableslutility", v); }
    public void setEnableSocialMediaIcons(boolean v) { put("enablesocialmediaicons", v); }
    public void setEnableSubscriptionFees(boolean v) { put("enablesubscriptionfees", v); }
    public void setEnableTrafficChallan(boolean v) { put("enabletrafficchallan", v); }
    public void setEnableTrain(boolean v) { put("enabletrain", v); }
    public void setEnableTranserveDmr(boolean v) { put("enabletranservedmr", v); }
    public void setEnableUdyogAadhaarVerify(boolean v) { put("enableudyogaadhaarverify", v); }
    public void setEnableUpiAtm(boolean v) { put("enableupiatm", v); }
    public void setEnableUpiAtmConsent(boolean v) { put("enableupiatmconsent", v); }
    public void setEnableUpiAtmGatewayIpay(boolean v) { put("enableupiatmgatewayipay", v); }
    public void setEnableUpiNative(boolean v) { put("enableupinative", v); }
    public void setEnableUtilities(boolean v) { put("enableutilities", v); }
    public void setEnableVendor(boolean v) { put("enablevendor", v); }
    public void setEnableVerifications(boolean v) { put("enableverifications", v); }
    public void setEnableVoiceNotification(boolean v) { put("enablevoicenotification", v); }
    public void setEnableVoterIdVerify(boolean v) { put("enablevoteridverify", v); }
    public void setEnableVpaVerification(boolean v) { put("enablevpaverification", v); }
    public void setEnableVpaVerify(boolean v) { put("enablevpaverify", v); }
    public void setEnableWalletRecharge(boolean v) { put("enablewalletrecharge", v); }
    public void setEnableWalletToWalletTransfer(boolean v) { put("enablewallettowallettransfer", v); }
    public void setEnableWaterBill(boolean v) { put("enablewaterbill", v); }
    public void setEnableYesbankAepsEkyc(boolean v) { put("enableyesbankaepsekyc", v); }
    public void setEnableYesbankAepsEkycOtp(boolean v) { put("enableyesbankaepsekycotp", v); }
    public void setEzypayAuthId(String v) { put("ezypayauthid", v); }
    public void setEzypayMerchantId(String v) { put("ezypaymerchantid", v); }
    public void setEzypayMpin(String v) { put("ezypaympin", v); }
    public void setEzypayRetailerId(String v) { put("ezypayretailerid", v); }
    public void setFilesDomain(String v) { put("filesdomain", v); }
    public void setFingpayMerchantLoginPin(String v) { put("fingpaymerchantloginpin", v); }
    public void setFirstName(String v) { put("firstname", v); }
    public void setGstin(String v) { put("gstin", v); }
    public void setIconPath(String v) { put("iconpath", v); }
    public void setIfscCode(String v) { put("ifsccode", v); }
    public void setIpayBiometricKycApprovedUpiAtm(String v) { put("ipaybiometrickycapprovedupiatm", v); }
    public void setIpayDmrKycMandatory(boolean v) { put("ipaydmrkycmandatory", v); }
    public void setIpayGender(String v) { put("ipaygender", v); }
    public void setIpayOutletId(String v) { put("ipayoutletid", v); }
    public void setIsAadharVerified(boolean v) { put("isaadharverified", v); }
    public void setIsCreatedByAdmin(boolean v) { put("iscreatedbyadmin", v); }
    public void setIsEkoKycApproved(boolean v) { put("isekokycapproved", v); }
    public void setIsEmailVerified(boolean v) { put("isemailverified", v); }
    public void setIsEzypayKycApproved(boolean v) { put("isezypaykycapproved", v); }
    public void setIsFingpayKycApproved(boolean v) { put("isfingpaykycapproved", v); }
    public void setIsGstinVerified(boolean v) { put("isgstinverified", v); }
    public void setIsIpayKycApproved(boolean v) { put("isipaykycapproved", v); }
    public void setIsMahagramKycApproved(boolean v) { put("ismahagramkycapproved", v); }
    public void setIsMobileVerified(boolean v) { put("ismobileverified", v); }
    public void setIsPanCardVerified(boolean v) { put("ispancardverified", v); }
    public void setIsPaysprintKycApproved(boolean v) { put("ispaysprintkycapproved", v); }
    public void setIsTermsAccepted(boolean v) { put("istermsaccepted", v); }
    public void setJioPhoneBookingAmount(String v) { put("jiophonebookingamount", v); }
    public void setJioPhoneBookingOpCode(String v) { put("jiophonebookingopcode", v); }
    public void setJustClickWlUrl(String v) { put("justclickwlurl", v); }
    public void setKyc(String v) { put("kyc", v); }
    public void setKycCharge(String v) { put("kyccharge", v); }
    public void setKycChargeMsg(String v) { put("kycchargemsg", v); }
    public void setKycMandatory(boolean v) { put("kycmandatory", v); }
    public void setKycRemark(String v) { put("kycremark", v); }
    public void setKycStatus(String v) { put("kycstatus", v); }
    public void setLastActivity(String v) { put("lastactivity", v); }
    public void setLastLogin(String v) { put("lastlogin", v); }
    public void setLastName(String v) { put("lastname", v); }
    public void setLastRechargeAmount(String v) { put("lastrechargeamount", v); }
    public void setLastRechargeMobileNumber(String v) { put("lastrechargemobilenumber", v); }
    public void setLastRechargeProviderName(String v) { put("lastrechargeprovidername", v); }
    public void setLastRechargeStatus(String v) { put("lastrechargestatus", v); }
    public void setLastRechargeTimestamp(String v) { put("lastrechargetimestamp", v); }
    public void setLogView(boolean v) { put("logview", v); }
    public void setLordafenUpiApis(String v) { put("lordafenupiapis", v); }
    public void setMDealerMenuName(String v) { put("mdealermenuname", v); }
    public void setSDealerMenuName(String v) { put("sdealermenuname", v); }
    public void setMainWalletName(String v) { put("mainwalletname", v); }
    public void setMemberMenuName(String v) { put("membermenuname", v); }
    public void setMiddleName(String v) { put("middlename", v); }
    public void setMinBalance(String v) { put("minbalance", v); }
    public void setMinBalanceDmr(String v) { put("minbalancedmr", v); }
    public void setNotices(String v) { put("notices", v); }
    public void setOtpStatus(boolean v) { put("otpstatus", v); }
    public void setOutletName(String v) { put("outletname", v); }
    public void setPanCard(String v) { put("pancard", v); }
    public void setPanCardBookingAmount(String v) { put("pancardbookingamount", v); }
    public void setPanCardBookingOpCode(String v) { put("pancardbookingopcode", v); }
    public void setPanCardFilePath(String v) { put("pancardfilepath", v); }
    public void setPayuMerchantKey(String v) { put("payumerchantkey", v); }
    public void setPayuMerchantSalt(String v) { put("payumerchantsalt", v); }
    public void setPgAmtBox(String v) { put("pgamtbox", v); }
    public void setPgMaxAmt(String v) { put("pgmaxamt", v); }
    public void setPgMinAmt(String v) { put("pgminamt", v); }
    public void setPgUpiNativeMaxAmt(String v) { put("pgupinativemaxamt", v); }
    public void setPgUpiNativeMinAmt(String v) { put("pgupinativeminamt", v); }
    public void setPincode(String v) { put("pincode", v); }
    public void setPlanApiName(String v) { put("planapiname", v); }
    public void setQRechargeCount(int v) { put("qrechargecount", v); }
    public void setReferalCode(String v) { put("referalcode", v); }
    public void setReferralMessage(String v) { put("referralmessage", v); }
    public void setReferralNotes(String v) { put("referralnotes", v); }
    public void setReferralSteps(String v) { put("referralsteps", v); }
    public void setReferralTitle(String v) { put("referraltitle", v); }
    public void setRemainingBillingTarget(String v) { put("remainingbillingtarget", v); }
    public void setRemainingTarget(String v) { put("remainingtarget", v); }
    public void setRemarks(String v) { put("remarks", v); }
    public void setRole(String v) { put("role", v); }
    public void setSaleTarget(String v) { put("saletarget", v); }
    public void setScanToPayOpCode(String v) { put("scantopayopcode", v); }
    public void setSeparateAntivirusBalance(boolean v) { put("separateantivirusbalance", v); }
    public void setSeparateBroadbandBalance(boolean v) { put("separatebroadbandbalance", v); }
    public void setSeparateBusBookingBalance(boolean v) { put("separatebusbookingbalance", v); }
    public void setSeparateDmrBalance(boolean v) { put("separatedmrbalance", v); }
    public void setSeparateDthConBalance(boolean v) { put("separatedthconbalance", v); }
    public void setSeparateEcommerceBalance(boolean v) { put("separateecommercebalance", v); }
    public void setSeparateElectricityBalance(boolean v) { put("separateelectricitybalance", v); }
    public void setSeparateGasBalance(boolean v) { put("separategasbalance", v); }
    public void setSeparateHotelBookingBalance(boolean v) { put("separatehotelbookingbalance", v); }
    public void setSeparateInsuranceBalance(boolean v) { put("separateinsurancebalance", v); }
    public void setSeparateLandlineBalance(boolean v) { put("separatelandlinebalance", v); }
    public void setSeparatePostpaidBalance(boolean v) { put("separatepostpaidbalance", v); }
    public void setSeparateUtilitiesBalance(boolean v) { put("separateutilitiesbalance", v); }
    public void setSeparateWaterBillBalance(boolean v) { put("separatewaterbillbalance", v); }
    public void setShowBackground(boolean v) { put("showbackground", v); }
    public void setShowCustomerMobileInElectricity(boolean v) { put("showcustomermobileinelectricity", v); }
    public void setShowQrCode(boolean v) { put("showqrcode", v); }
    public void setState(String v) { put("state", v); }
    public void setStatus(String v) { put("status", v); }
    public void setStatusCode(String v) { put("statuscode", v); }
    public void setTaip1(String v) { put("taip1", v); }
    public void setTaip2(String v) { put("taip2", v); }
    public void setTaip3(String v) { put("taip3", v); }
    public void setTaiv1(String v) { put("taiv1", v); }
    public void setTaiv2(String v) { put("taiv2", v); }
    public void setTaiv3(String v) { put("taiv3", v); }
    public void setTaluk(String v) { put("taluk", v); }
    public void setTotalBilling(String v) { put("totalbilling", v); }
    public void setTotalFailed(String v) { put("totalfailed", v); }
    public void setTotalPending(String v) { put("totalpending", v); }
    public void setTotalRefund(String v) { put("totalrefund", v); }
    public void setTotalSales(String v) { put("totalsales", v); }
    public void setTotalSuccess(String v) { put("totalsuccess", v); }
    public void setUpiAtmConsentAccepted(boolean v) { put("upiatmconsentaccepted", v); }
    public void setUpiAtmConsentRequired(boolean v) { put("upiatmconsentrequired", v); }
    public void setUpiNativeApi(String v) { put("upinativeapi", v); }
    public void setUserId(String v) { put("userid", v); }
    public void setUserName(String v) { put("username", v); }
    public void setUtiPassword(String v) { put("utipassword", v); }
    public void setUtiUserName(String v) { put("utiusername", v); }
    public void setValidateAadharAndPan(boolean v) { put("validateaadharandpan", v); }
    public void setValidateAepsSettlementAmt(boolean v) { put("validateaepssettlementamt", v); }
    public void setVendorMenuName(String v) { put("vendormenuname", v); }
    public void setVoterIdNumber(String v) { put("voteridnumber", v); }
}
