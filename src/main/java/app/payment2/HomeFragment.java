/*
 * Drives the app's home screen: the user header, wallet figures, banner slider, two tappable icon
 * grids, a horizontal strip of recent transactions and a payment-method dialog. In onCreate the
 * fragment builds its AppHelper and stores itself as the response listener and as
 * ApiConfig.primaryClient. onCreate must therefore run before onCreateView, because setupViews
 * reads appData and passes responseListener to every network request. Replies come back through
 * onResult, and pushed events through handle. Both re-run parts of setup, such as refreshBalances,
 * setupBanners or a rebind of the recent list from AppStore.lastTen. Grid taps are routed by
 * numeric tab id to other activities, to external links or to the KYC screen.
 */
package app.payment2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MenuTabListAdapter;
import app.adapter.TabAdapter;
import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.net.http.DateUtils;
import app.network.BalanceApi;
import app.network.CallMeRequest;
import app.network.PaymentConfigApi;
import app.network.UnreadCountLoader;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;
import ss.com.bannerslider.views.BannerSlider;

import callback.ActionHandler;
import callback.ResponseListener;

import com.pririza.activity.BbpsBillsActivity;
import com.pririza.activity.CommListViewActivity;
import com.pririza.activity.KycUpdateActivity;
import com.pririza.activity.LoginPageActivity;
import com.pririza.activity.MenuProfileActivity;
import com.pririza.activity.MobileRechActivity;
import com.pririza.activity.MoreServiceActivity;
import com.pririza.activity.NotificationActivity;
import com.pririza.activity.OperatorsSelectActivity;
import com.pririza.activity.RechReportsActivity;
import com.pririza.model.LastTenBean;
import com.pririza.model.MenuTabBean;
import com.pririza.model.RechargeBean;
import com.pririza.model.TabBean;
import com.pririza.usingupi.activity.UsingMobRobQrGActivity;
import com.pririza.usingupi.activity.UsingMobRobUPIActivity;
import com.pririza.usingupi.activity.UsingTazUPIActivity;
import com.pririza.usingupi.activity.UsingUPIActivity;
import com.pririza.usingupi.activity.UsingUPICommonActivity;
import com.pririza.usingupi.activity.UsingUPIPayuActivity;
import com.pririza.usingupi.activity.UsingUPIUnlimitActivity;
import com.pririza.usingupi.activity.UsingUPIZaakpayActivity;
import com.nex3z.notificationbadge.NotificationBadge;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import adapter.BaseListAdapter;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import log.Logger2;

import payment.AppHelper;

public class HomeFragment extends Fragment implements View.OnClickListener, ResponseListener, ActionHandler {
    /**
     * Filled by setupBanners from AppStore.banners. It must be assigned before setupBanners runs,
     * or the banner call fails and the error is only logged.
     */
    public BannerSlider topBannerSlider;
    public BannerSlider bottomBannerSlider;
    /**
     * Set as the Logger2 tag right before most error logs in this class, so those logged errors
     * carry the same tag.
     */
    public static final String TAG = "a";
    /**
     * Shared by both grids. setupServiceGrid runs after setupMenuGrid, so after setupViews this
     * field refers to the service grid's adapter.
     */
    public MenuTabListAdapter tabAdapter;
    /**
     * Assigned this in onCreate, so it points at the same object that implements handle.
     */
    public ActionHandler tabListener;
    public GridView menuGrid, serviceGrid;
    /**
     * Never updated in place. A "LAST" reply in onResult or a "LAST_10_FCM" event in handle swaps
     * in a new adapter built over AppStore.lastTen.
     */
    public LastTenAdapter lastTenAdapter;
    public RecyclerView lastTenRecycler;
    public TextView userNameText, maskedNumberText, balanceText, rewardText, pendingText, marqueeText, bonusText;
    /**
     * Only fetchAccountDetails sets this. It stays null until the first call-me request, which is
     * why dismissProgress checks for null.
     */
    public DialogBuilder progressDialog;
    /**
     * Built in onCreate and shared by every method here: user fields, service flags, the API token
     * and the dialog helpers all come from it.
     */
    public AppHelper appData;
    public View rootView;
    /**
     * Equals this after onCreate. The wallet-info, balance and call-me requests receive it, so
     * their replies land in onResult.
     */
    public ResponseListener responseListener;
    public ScrollView scrollView;
    /**
     * Hidden at the start of setupViews. Only an "ND" reply with a non-zero numeric count makes it
     * visible.
     */
    public NotificationBadge notificationBadge;

    /**
     * Takes no arguments bundle. The home button uses it to swap in a fresh copy of this screen.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden on the host window while this screen is shown.
        // getActivity() is non-null here because onCreate runs only after the fragment is
        // attached.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Must come before onCreateView, since setupViews and every fetch read appData without a
        // null check.
        appData = new AppHelper(getActivity());
        responseListener = this;
        tabListener = this;
        // Publishes this instance so code holding ApiConfig.primaryClient can call handle(). Each
        // new HomeFragment overwrites it, so only the newest instance receives those calls.
        ApiConfig.primaryClient = this;

    }

    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated with attachToRoot false, leaving the container to add it. rootView must be set
        // before setupViews, because every view lookup goes through it.
        rootView = inflater.inflate(LayoutIds.fragment_home, container, false);
        setupViews();
        return rootView;
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Routes the five bottom navigation buttons by view id. Each branch has its own try, so a
        // failure only logs and the fragment stays usable. Ids not listed do nothing.
        try {
            if (view.getId() == ResourceIds.menu_button) {
                try {
                    // The Menu action is handed to whatever ApiConfig.secondaryClient holds, with
                    // responseType "Menu" and empty flag and data. When nothing is registered, the
                    // tap does nothing.
                    if (ApiConfig.secondaryClient != null) {
                        ApiConfig.secondaryClient
                                .handle(appData, null, "Menu", "", "");
                    }

                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (view.getId() == ResourceIds.home_button) {
                try {
                    // Replaces container_body with a new HomeFragment, which repeats onCreate, all
                    // of setupViews and its network requests. No addToBackStack call is made, so
                    // Back does not return to the old copy.
                    FragmentTransaction fr = requireActivity().getSupportFragmentManager().beginTransaction();
                    fr.replace(ResourceIds.container_body, HomeFragment.newInstance());
                    fr.commit();
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (view.getId() == ResourceIds.reports_button) {
                try {
                    Intent intent = new Intent(requireActivity(), RechReportsActivity.class);
                    // The reports screen gets "main" under ApiConfig.typeKey, telling it which
                    // report view to open.
                    intent.putExtra(ApiConfig.typeKey, "main");
                    requireActivity().startActivity(intent);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (view.getId() == ResourceIds.commission_button) {
                try {
                    Intent intent = new Intent(requireActivity(), CommListViewActivity.class);
                    requireActivity().startActivity(intent);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (view.getId() == ResourceIds.profile_button) {
                try {
                    Intent intent = new Intent(requireActivity(), MenuProfileActivity.class);
                    requireActivity().startActivity(intent);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            }
        } catch (Exception e) {
            // The outer catch covers errors outside the per-branch try blocks, such as in getId,
            // and records them through Logger2 as well as logcat.
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Fills the main service grid, or hides its whole layout when the tab list is empty.
     * buildMenuTabs always appends the 9999 tab unless it throws earlier, so an empty list in
     * practice means building failed. The click listener calls buildMenuTabs again to look up the
     * tapped position. Positions therefore match only while the appData service flags are the same
     * as when the grid was built.
     */
    public final void setupMenuGrid() {
        try {
            if (!buildMenuTabs().isEmpty()) {
                tabAdapter = new MenuTabListAdapter(getActivity(), buildMenuTabs(), "");
                menuGrid.setAdapter(tabAdapter);
                menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list is rebuilt on each tap from the same appData flags, and the id,
                        // label and category type are read from it.
                        int tabid = buildMenuTabs().get(position).getId();
                        String title = buildMenuTabs().get(position).getName();
                        String menuKey = buildMenuTabs().get(position).getType();

                        // services that need KYC open the KYC screen until it is approved
                        if (!appData.getKycStatus().equals("APPROVED") && appData.getMenuFlag(menuKey).equals("true")) {
                            // 11000 is not an id buildMenuTabs ever makes. It forces the 11000
                            // branch below, which opens openKycUpdate. For example, with KYC
                            // status "PENDING" and getMenuFlag(electricity type) returning "true",
                            // a tap on tab 106 becomes 11000 and the operator screen is skipped.
                            // The 9999 tab has type "", so getMenuFlag("") decides whether it is
                            // gated.
                            tabid = 11000;

                        }
                        if (tabid == 101) {
                            // Tab 101 goes straight to the recharge screen with no extras.
                            Intent intent = new Intent(getActivity(), MobileRechActivity.class);
                            requireActivity().startActivity(intent);
                        } else if (tabid == 102) {
                            // Each OperatorsSelectActivity branch passes the same three extras:
                            // the tapped tab's label as title, one ApiConfig category constant as
                            // the recharge type, and an empty field1.
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.dthCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 103) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.postpaidCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 104) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.landlineCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 105) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.fastTagCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 106) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.electricityCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 107) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.gasCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 108) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.waterBillCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 109) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.insurancePaymentCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 110) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.walletsCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 111) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.broadbandCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 112) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.dthConnectionCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 113) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.utilitiesBillCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 114) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.fastTagCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 115) {
                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, title);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.loanRepaymentCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            requireActivity().startActivity(intent);
                        } else if (tabid == 116) {

                            // Tab 116 skips operator selection. It hands BbpsBillsActivity a fixed
                            // op code "999" and the wallets category. The icon URL is built as
                            // baseHost + "/" + userId + the title constant + pngExtension, so user
                            // id "u1" gives baseHost/u1 followed by the title and extension.
                            Intent intent = new Intent(getActivity(), BbpsBillsActivity.class);
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.walletsCategory);
                            intent.putExtra(ApiConfig.opCodeKey, "999");
                            intent.putExtra(ApiConfig.opIconKey, ApiConfig.baseHost + "/" + appData.getUserId() + ApiConfig.googlePlayRechargeTitle + ApiConfig.pngExtension);
                            intent.putExtra(ApiConfig.opNameKey, ApiConfig.googlePlayRechargeTitle);
                            intent.putExtra(ApiConfig.titleKey, ApiConfig.googlePlayRechargeTitle);
                            requireActivity().startActivity(intent);
                            // Applies the shared enter/exit animations to the activity just
                            // started. The same pair is used for every animated transition in this
                            // class.
                            requireActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                        } else if (tabid == 301) {

                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            // Tabs 301, 303 and 311 take their title from string resources instead
                            // of the tapped label, and start the activity through getActivity().
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(ResourceIds2.insurance_title));
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.insurancePaymentCategory);
                            intent.putExtra(ApiConfig.field1Key, "");

                            getActivity().startActivity(intent);
                        } else if (tabid == 303) {

                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(ResourceIds2.loan_repayment_title));
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.loanRepaymentCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            getActivity().startActivity(intent);

                        } else if (tabid == 311) {

                            Intent intent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(ResourceIds2.lpg_gas_title));
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.lpgGasCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            getActivity().startActivity(intent);

                        } else if (tabid == 2001) {
                        } else if (tabid == 11000) {
                            // Reached for any tab gated by the KYC check above, whatever its
                            // original id.
                            openKycUpdate();
                        } else if (tabid == 9999) {

                            // The "more services" tab, always last in buildMenuTabs, opens the
                            // full service list.
                            Intent intent = new Intent(getActivity(), MoreServiceActivity.class);
                            requireActivity().startActivity(intent);
                        }

                    }
                });
            } else rootView.findViewById(ResourceIds.menu_grid_layout).setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }

    }

    /**
     * Fills the secondary grid the same way as setupMenuGrid: the list is rebuilt on setup and
     * again on every tap to map a position to a tab id. Ids map to an external link, a share
     * intent or a call-me request. An empty list hides service_grid_layout instead.
     */
    public final void setupServiceGrid() {
        try {
            if (!buildServiceTabs().isEmpty()) {
                tabAdapter = new MenuTabListAdapter(getActivity(), buildServiceTabs(), "");
                serviceGrid.setAdapter(tabAdapter);
                serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int tabid = buildServiceTabs().get(position).getId();
                        String title = buildServiceTabs().get(position).getName();
                        // The link branches open a URL constant from ApiConfig with ACTION_VIEW,
                        // leaving the choice of handling app to the system.
                        if (tabid == 800) {
                            Intent telegram = new Intent(Intent.ACTION_VIEW);
                            telegram.setData(Uri.parse(ApiConfig.telegramUrl));
                            startActivity(telegram);
                        } else if (tabid == 801) {
                            // Replaces every literal "TEXT" in the URL template with
                            // appData.getShareText() as returned, then opens it with ACTION_VIEW.
                            // A share text "Hello" gives the template with "TEXT" swapped for
                            // "Hello".
                            Uri uri = Uri.parse(ApiConfig.whatsappShareUrl.replace("TEXT", appData.getShareText()));
                            Intent whatsapp = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(whatsapp);
                        } else if (tabid == 802) {
                            Intent whatsapp = new Intent(Intent.ACTION_VIEW);
                            whatsapp.setData(Uri.parse(ApiConfig.whatsappChannelUrl));
                            startActivity(whatsapp);
                        } else if (tabid == 803) {
                            // Starts the call-me request, which shows a progress dialog until
                            // onResult dismisses it.
                            fetchAccountDetails();
                        } else if (tabid == 804) {
                            Intent facebook = new Intent(Intent.ACTION_VIEW);
                            facebook.setData(Uri.parse(ApiConfig.facebookUrl));
                            startActivity(facebook);
                        } else if (tabid == 805) {
                            Intent youtube = new Intent(Intent.ACTION_VIEW);
                            youtube.setData(Uri.parse(ApiConfig.youtubeUrl));
                            startActivity(youtube);
                        }
                    }
                });
            } else rootView.findViewById(ResourceIds.service_grid_layout).setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }

    }

    /**
     * Runs once per onCreateView, and again when handle receives "HOME". The order matters: each
     * view field is found before the helper that uses it, because all the steps share one try. An
     * exception at any step skips every later step, for example the grids and the navigation
     * button listeners.
     */
    @SuppressLint("SetTextI18n")
    public void setupViews() {
        try {
            scrollView = rootView.findViewById(ResourceIds.scroll_view);
            userNameText = rootView.findViewById(ResourceIds.user_name_text);
            userNameText.setText(appData.getUserName());
            maskedNumberText = rootView.findViewById(ResourceIds.masked_number_text);
            // Shows "XXXXXX" plus everything from index 6 of the registered number. For example,
            // "1234567890" becomes "XXXXXX7890". A number shorter than six characters throws, and
            // the rest of setupViews is skipped.
            maskedNumberText.setText("XXXXXX" + appData.getRegisteredMobile().substring(6));
            // Fills the balance, reward, pending and bonus fields from values already held in
            // appData, before any network reply arrives.
            refreshBalances();
            notificationBadge = rootView.findViewById(ResourceIds.notification_badge);
            // The badge starts hidden. fetchWalletInfo on the next line asks for the unread count,
            // and onResult shows the badge only for a non-zero numeric reply.
            notificationBadge.setVisibility(View.INVISIBLE);
            fetchWalletInfo();

            rootView.findViewById(ResourceIds.notification_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(requireActivity(), NotificationActivity.class);
                    requireActivity().startActivity(intent);
                }
            });

            topBannerSlider = rootView.findViewById(ResourceIds.top_banner_slider);
            // topBannerSlider must be assigned first, because setupBanners writes straight into
            // it.
            setupBanners();

            bottomBannerSlider = rootView.findViewById(ResourceIds.bottom_banner_slider);

            // Starts the balance and recent-transaction request, so the figures shown by
            // refreshBalances above can be replaced once the reply arrives.
            fetchLastTenTransactions();

            marqueeText = rootView.findViewById(ResourceIds.marquee_text);
            // The marquee strip appears only when the stored text is longer than one character.
            // Empty or one-character text hides the whole marquee layout.
            if (appData.getMarqueeText().length() > 1 && !appData.getMarqueeText().isEmpty()) {
                rootView.findViewById(ResourceIds.marquee_layout).setVisibility(View.VISIBLE);
                // The stored text is read as HTML in legacy mode, so tags like bold render.
                // Single-line plus setSelected(true) is what makes a TextView with marquee
                // ellipsizing actually scroll.
                marqueeText.setText(Html.fromHtml(appData.getMarqueeText(), android.text.Html.FROM_HTML_MODE_LEGACY));
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);
            } else {
                rootView.findViewById(ResourceIds.marquee_layout).setVisibility(View.GONE);
            }

            // The payment button always shows the payment message toast first. The dialog opens
            // only when UPI or DMR is allowed in appData; otherwise the same toast is shown a
            // second time.
            rootView.findViewById(ResourceIds.payment_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getActivity(), getResources().getString(ResourceIds2.payment_message), Toast.LENGTH_LONG).show();
                    if (appData.isUpiAllowed() || appData.isDmrAllowed()) {
                        // Asks for the payment-gateway settings before the dialog opens. This
                        // request is sent with a null listener, so this fragment's onResult is not
                        // handed its reply.
                        fetchNotificationCount();
                        showPaymentDialog();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(ResourceIds2.payment_message), Toast.LENGTH_LONG).show();
                    }
                }
            });

            menuGrid = rootView.findViewById(ResourceIds.menu_grid);
            // menuGrid has to be found before setupMenuGrid, which sets its adapter and click
            // listener.
            setupMenuGrid();

            serviceGrid = rootView.findViewById(ResourceIds.service_grid);
            setupServiceGrid();

            // When appData holds cached data, it is passed back through cacheData unchanged.
            if (!appData.getCachedData().isEmpty()) {
                appData.cacheData(appData.getCachedData());

            }

            lastTenRecycler = rootView.findViewById(ResourceIds.last_ten_recycler);
            // The adapter keeps the AppStore.lastTen list it is given, and the strip scrolls
            // horizontally. Later refreshes build a new adapter instead of notifying this one.
            lastTenAdapter = new LastTenAdapter(AppStore.lastTen);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            lastTenRecycler.setLayoutManager(layoutManager2);
            lastTenRecycler.setAdapter(lastTenAdapter);

            // All five navigation buttons share this fragment's onClick, which tells them apart by
            // view id.
            rootView.findViewById(ResourceIds.menu_button).setOnClickListener(this);
            rootView.findViewById(ResourceIds.home_button).setOnClickListener(this);
            rootView.findViewById(ResourceIds.reports_button).setOnClickListener(this);
            rootView.findViewById(ResourceIds.commission_button).setOnClickListener(this);
            rootView.findViewById(ResourceIds.profile_button).setOnClickListener(this);
        } catch (Exception e) {

            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Re-finds the four text views and the pending layout on each call, so handle("BAL_UPDATE")
     * and a "SUCCESS" reply can call it at any time after rootView exists. Reward and bonus get
     * ApiConfig.rupeePrefix in front. Balance and pending are shown exactly as appData returns
     * them.
     */
    @SuppressLint("SetTextI18n")
    public void refreshBalances() {
        try {
            balanceText = (TextView) rootView.findViewById(ResourceIds.balance_text);
            balanceText.setText(appData.getWalletBalance());
            rewardText = (TextView) rootView.findViewById(ResourceIds.reward_text);
            rewardText.setText(ApiConfig.rupeePrefix + appData.getRewardAmount());
            // The pending layout is shown or hidden from hasPendingPayments(), but the pending
            // amount text is set in both cases.
            if (appData.hasPendingPayments()) {
                rootView.findViewById(ResourceIds.pending_layout).setVisibility(View.VISIBLE);
            } else
                rootView.findViewById(ResourceIds.pending_layout).setVisibility(View.GONE);
            pendingText = (TextView) rootView.findViewById(ResourceIds.pending_text);
            pendingText.setText(appData.getPendingAmount());
            bonusText = (TextView) rootView.findViewById(ResourceIds.bonus_text);
            bonusText.setText(ApiConfig.rupeePrefix + appData.getBonusAmount());
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * Builds a new list on every call from the current appData service flags. Positions in the
     * menu grid depend on which flags are on. With only the postpaid flag on, for example, the
     * list is [103, 9999], and position 1 is the "more services" tab. The fourth constructor
     * argument is always "false", and the fifth is the category type that the KYC check passes to
     * getMenuFlag.
     */
    public List<MenuTabBean> buildMenuTabs() {
        List<MenuTabBean> tabs = new ArrayList<>();
        try {
            if (appData.hasPlanService())
                tabs.add(new MenuTabBean(101, DrawableIds.ic_mobile, getResources().getString(ResourceIds2.mobile_recharge), "false", ApiConfig.prepaidCategory));

            if (appData.hasOperatorService())
                tabs.add(new MenuTabBean(102, DrawableIds.ic_dth, getResources().getString(ResourceIds2.dth_recharge), "false", ApiConfig.dthCategory));

            if (appData.hasPostpaidService())
                tabs.add(new MenuTabBean(103, DrawableIds.ic_mobile, getResources().getString(ResourceIds2.postpaid_recharge), "false", ApiConfig.postpaidCategory));

            // Tab 106, with the electricity category and label, is added when hasFastTagService()
            // is true.
            if (appData.hasFastTagService())
                tabs.add(new MenuTabBean(106, DrawableIds.ic_electricity, getResources().getString(ResourceIds2.electricity_bill), "false", ApiConfig.electricityCategory));

            if (appData.hasBbpsService())
                tabs.add(new MenuTabBean(116, DrawableIds.ic_wallet, ApiConfig.googlePlayRechargeLabel, "false", ApiConfig.walletsCategory));
            // Added after the try-protected flag checks on every normal run. Its empty type means
            // getMenuFlag("") alone decides whether it is KYC-gated.
            tabs.add(new MenuTabBean(9999, DrawableIds.ic_more_services, getResources().getString(ResourceIds2.more_services), "false", ""));
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
        // On an exception, the tabs added before the failure are returned. setupMenuGrid hides the
        // grid only when that list is empty.
        return tabs;
    }

    /**
     * Always two tabs, 801 (share) then 803 (call me), built with the four-argument MenuTabBean
     * constructor that takes no category type.
     */
    public List<MenuTabBean> buildServiceTabs() {
        List<MenuTabBean> tabs = new ArrayList<>();
        try {
            tabs.add(new MenuTabBean(801, DrawableIds.ic_whatsapp, getResources().getString(ResourceIds2.whatsapp_share), "false"));

            tabs.add(new MenuTabBean(803, DrawableIds.ic_call, getResources().getString(ResourceIds2.call_me), "false"));

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
        return tabs;
    }

    /**
     * Rebuilds the top slider from AppStore.banners, one RemoteBanner per entry, each with its
     * spaces replaced. An empty store gives the slider an empty list. Called from setupViews and
     * from handle on "BAN1".
     */
    public final void setupBanners() {
        try {
            List<Banner> remoteBanners = new ArrayList<>();
            if (!AppStore.banners.isEmpty()) {
                for (int i = 0; i < AppStore.banners.size(); i++) {
                    // replaceAll with " " swaps each space for %20, so "promo 1.jpg" becomes
                    // "promo%201.jpg". Other characters are left as they are.
                    remoteBanners.add(new RemoteBanner(AppStore.banners.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
            }
            // setBanners receives the whole new list on each call.
            topBannerSlider.setBanners(remoteBanners);

            topBannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {
                    // banner clicks are ignored
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }

    }

    @Override
    public void handle(AppHelper appData, RechargeBean returnObj, String responseType, String flag, String data) {
        try {
            if (responseType.equals("READ")) {
                // "READ" hides the badge without asking the server for a new count.
                notificationBadge.setVisibility(View.INVISIBLE);
            } else if (responseType.equals("HOME")) {
                setupViews();
            } else if (responseType.equals("BAN1")) {
                setupBanners();
            } else if (responseType.equals("BAN2")) {
            } else if (responseType.equals("LAST10_CALL")) {
                fetchLastTenTransactions();
            } else if (responseType.equals("BAL_UPDATE")) {
                refreshBalances();
            } else if (responseType.equals("LAST_10_FCM")) {
                // A new adapter and layout manager replace the old ones, so the strip shows the
                // current contents of AppStore.lastTen from the first item.
                lastTenAdapter = new LastTenAdapter(AppStore.lastTen);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                lastTenRecycler.setLayoutManager(layoutManager2);
                lastTenRecycler.setAdapter(lastTenAdapter);
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
    }

    /**
     * Sends the API token and the JSON format key to notificationsCountUrl through
     * UnreadCountLoader, with this fragment as listener. The "ND" branch of onResult is the one
     * that sets the badge. When offline, no request is made, and an alert with the network error
     * is shown instead.
     */
    public final void fetchWalletInfo() {
        try {
            if (AppHelper.NetworkChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appData.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                UnreadCountLoader.getInstance(getActivity()).sendRequest(responseListener, ApiConfig.notificationsCountUrl, params);
            } else {
                appData.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }


    /**
     * Opens a new dialog on every call. It is cancelable, has no title bar, and has a transparent
     * window background so only the custom layout's own shape is visible. The grid holds one tab,
     * id 6, only when UPI is allowed and the "tezupi" tab is enabled; otherwise it is empty. A tap
     * starts the payment activity matching the tab id and then dismisses the dialog.
     */
    public final void showPaymentDialog() {
        try {
            Dialog dialog = new Dialog(requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // requireNonNull turns a missing window into an exception, which the catch below logs,
            // and the dialog is never shown.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.custom_payment_dialog);

            GridView listView = (GridView) dialog.findViewById(ResourceIds.grid_view);
            List<TabBean> tabs = new ArrayList<>();
            if (appData.isUpiAllowed() && appData.isTabEnabled("tezupi")) {
                // The tab's title and subtitle come from appData. The last argument is the tile's
                // background colour as a hex string.
                tabs.add(new TabBean(6L, DrawableIds.ic_upi, appData.getUpiTitle(), appData.getUpiSubtitle(), "#eef5ff"));
            }

            BaseListAdapter<String> adapter = new TabAdapter(requireActivity(), tabs, "0");
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            // attach the listener
            List<TabBean> finalTabs = tabs;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                    // The id is read from the same list the adapter was built from, so positions
                    // always match, unlike the rebuild-per-tap pattern of the grids.
                    long tabid = finalTabs.get(position).getId();

                    if (tabid == 1L) {
                        Intent intent = new Intent(requireActivity(), UsingUPIPayuActivity.class);
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                    } else if (tabid == 2L) {
                        Intent intent = new Intent(requireActivity(), UsingMobRobUPIActivity.class);
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                    } else if (tabid == 3L) {
                        Intent intent = new Intent(requireActivity(), UsingMobRobQrGActivity.class);
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                    } else if (tabid == 4L) {
                        Intent intent = new Intent(requireActivity(), UsingUPIActivity.class);
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                    } else if (tabid == 5L) {
                        Intent intent = new Intent(requireActivity(), UsingUPIUnlimitActivity.class);
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                    } else if (tabid == 6L) {
                        Intent intent = new Intent(requireActivity(), UsingTazUPIActivity.class);
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                    } else if (tabid == 7L) {
                        Intent intent = new Intent(requireActivity(), UsingUPICommonActivity.class);
                        // Tab 7 is the only one that passes extras: the session id in field1 and a
                        // fixed provider string in field2.
                        intent.putExtra(ApiConfig.field1Key, appData.getSessionId());
                        intent.putExtra(ApiConfig.field2Key, "airpay");
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                    } else if (tabid == 10L) {
                        Intent intent = new Intent(getActivity(), UsingUPIZaakpayActivity.class);
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                    }

                    // Runs after every tap, including ids with no matching branch, so any tap
                    // closes the dialog.
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            e.printStackTrace();
        }

    }

    /**
     * Sends the API token and the JSON format key to ApiConfig.pgSettingsUrl through
     * PaymentConfigApi, with no listener. Offline, it shows the same network alert as the other
     * fetches.
     */
    public final void fetchNotificationCount() {
        try {
            if (AppHelper.NetworkChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appData.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PaymentConfigApi.getInstance(getActivity()).sendRequest(null, ApiConfig.pgSettingsUrl, params);
            } else {
                appData.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onResult(String responseType, String result) {
        try {
            dismissProgress();
            if (responseType.equals("ND")) {
                // "ND" carries the unread count as text. "0" or "" hides the badge, and "3" shows
                // it with 3. A non-numeric value makes parseInt throw, and the badge keeps its
                // previous state.
                if (result.equals("0")) {
                    notificationBadge.setVisibility(View.INVISIBLE);
                } else if (!result.isEmpty()) {
                    int count = Integer.parseInt(result);
                    notificationBadge.setVisibility(View.VISIBLE);
                    notificationBadge.setNumber(count);

                } else {
                    notificationBadge.setVisibility(View.INVISIBLE);
                }
            } else if (responseType.equals("LAST")) {
                // Same rebind as handle("LAST_10_FCM"): a new adapter over AppStore.lastTen, not a
                // notify on the old one.
                lastTenAdapter = new LastTenAdapter(AppStore.lastTen);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                lastTenRecycler.setLayoutManager(layoutManager2);
                lastTenRecycler.setAdapter(lastTenAdapter);
            } else if (responseType.equals("SUCCESS")) {
                refreshBalances();
            } else if (responseType.equalsIgnoreCase("FAILED") && result.equalsIgnoreCase("LOGIN FAILED")) {
                // Clears the stored session token before going to login, so the next launch does
                // not reuse it. The host activity is then finished, which removes this screen from
                // the back stack.
                appData.setSessionToken(ApiConfig.emptyString);
                startActivity(new Intent(getActivity(), LoginPageActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                Toast.makeText(getActivity(), "" + result, Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase(ApiConfig.loginFailedJson)) {
                // Same logout path as above, but triggered by the whole result text matching
                // ApiConfig.loginFailedJson, whatever the responseType is.
                appData.setSessionToken(ApiConfig.emptyString);
                startActivity(new Intent(getActivity(), LoginPageActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
                Toast.makeText(getActivity(), "" + result, Toast.LENGTH_LONG).show();
            } else if (responseType.equals("101")) {
                // "101", "CALL" and "ERROR" each build a non-cancelable dialog with the result as
                // its message. "CALL" uses the success type and title; the other two use the alert
                // type and title.
                DialogBuilder.create(getActivity())
                        .setType(DialogType.ALERT)
                        .setTitle(getString(ResourceIds2.alert_title))
                        .setMessage(result)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDialogShow(Dialog dialog) {
                                super.onDialogShow(dialog);
                            }

                        });
            } else if (responseType.equals("CALL")) {
                DialogBuilder.create(getActivity())
                        .setType(DialogType.SUCCESS)
                        .setTitle(getString(ResourceIds2.success_title))
                        .setMessage(result)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDialogShow(Dialog dialog) {
                                super.onDialogShow(dialog);
                            }

                        });
            } else if (responseType.equals("ERROR")) {
                DialogBuilder.create(getActivity())
                        .setType(DialogType.ALERT)
                        .setTitle(getString(ResourceIds2.alert_title))
                        .setMessage(result)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDialogShow(Dialog dialog) {
                                super.onDialogShow(dialog);
                            }

                        });
            } else {
                // Any other type, including "FAILED" with a result other than "LOGIN FAILED", gets
                // an alert whose title is the responseType itself. A type "XYZ" with result "oops"
                // gives a dialog titled "XYZ" reading "oops".
                DialogBuilder.create(getActivity())
                        .setType(DialogType.ALERT)
                        .setTitle(responseType)
                        .setMessage(result)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDialogShow(Dialog dialog) {
                                super.onDialogShow(dialog);
                            }

                        });
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }


    }

    /**
     * Opens the progress dialog first and keeps it in progressDialog, then posts the token and
     * format to callMeUrl with this fragment as listener. onResult dismisses the dialog when the
     * reply arrives. When offline, no progress dialog is opened and the network alert is shown.
     */
    public final void fetchAccountDetails() {
        try {
            if (AppHelper.NetworkChecker.isConnected(getActivity())) {
                progressDialog = appData.showProgressDialog(getActivity(), DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appData.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                CallMeRequest.obtain(requireActivity()).fetchCallMe(responseListener, ApiConfig.callMeUrl, params);
            } else {
                appData.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests balance and recent transactions. The balances arrive as "SUCCESS" in onResult, the
     * recent transactions as "LAST_10_FCM" in handle.
     */
    private void fetchLastTenTransactions() {
        try {
            if (AppHelper.NetworkChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appData.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The request goes to ApiConfig.balanceUrl with the same token and format
                // parameters as the other fetches. When offline, an alert is shown here too, so
                // setupViews without a network can stack two alerts.
                BalanceApi.getInstance(getActivity()).sendRequest(responseListener, ApiConfig.balanceUrl, params);
            } else {
                appData.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Reached from the menu grid whenever the KYC gate turns a tap into 11000. It passes "false"
     * under rechargeTypeKey and uses the shared transition animations.
     */
    public void openKycUpdate() {
        try {
            Intent intent = new Intent(getActivity(), KycUpdateActivity.class);
            intent.putExtra(ApiConfig.rechargeTypeKey, "false");
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * An inner, non-static class, so rows can read the fragment's appData to build operator icon
     * URLs. It binds straight onto the list it was given, and its item count always follows that
     * list's current size.
     */
    public class LastTenAdapter extends RecyclerView.Adapter<LastTenAdapter.LastTenViewHolder> {

        public List<LastTenBean> items;

        public LastTenAdapter(List<LastTenBean> items) {
            this.items = items;
        }

        @Override
        public LastTenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a custom_item_last_ten layout. It is not attached to the parent here,
            // because RecyclerView adds the view itself.
            View vie = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.custom_item_last_ten, parent, false);

            return new LastTenViewHolder(vie);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(LastTenViewHolder holder, int position) {
            try {
                // Skips binding entirely for an empty list, although RecyclerView requests no rows
                // when getItemCount returns 0.
                if (!items.isEmpty()) {
                    // Status is compared with exact equals against the ApiConfig constants, so a
                    // value that differs in case falls to the black default branch.
                    if (items.get(position).getStatus().equals(ApiConfig.statusSuccess)) {
                        holder.progressBar.setVisibility(View.GONE);
                        // A non-numeric amount makes Double.valueOf throw. The outer catch then
                        // leaves the later fields of the row showing whatever the recycled view
                        // held.
                        holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        holder.mobileNumberText.setText(items.get(position).getMn());
                        holder.statusText.setText(items.get(position).getStatus());

                        holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                        holder.providerText.setText(items.get(position).getProvidername());
                        String url = appData.getImageBaseUrl() + "/" + appData.getUserId() + items.get(position).getProvidername() + ApiConfig.pngExtension;
                        ImageLoader.getInstance().load(url).into(holder.operatorIcon);
                        try {
                            // A timestamp equal to ApiConfig.nullString is shown raw. Any other
                            // value is parsed and reformatted by DateUtils, and if that fails, the
                            // catch shows the raw string instead.
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parseDate(items.get(position).getTimestamp());
                                String ndate = DateUtils.formatDate(date);
                                holder.dateText.setText(ndate);
                            } else {
                                holder.dateText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            Log.e("Exception", " == " + e);
                            holder.dateText.setText(items.get(position).getTimestamp());
                            Logger2.getInstance().logError(e);
                        }
                    } else if (items.get(position).getStatus().equals(ApiConfig.statusPending)) {
                        // Only the pending branch shows the progress spinner, marking a
                        // transaction that is still in progress.
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        holder.mobileNumberText.setText(items.get(position).getMn());
                        holder.statusText.setText(items.get(position).getStatus());

                        holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                        holder.providerText.setText(items.get(position).getProvidername());
                        String url = appData.getImageBaseUrl() + "/" + appData.getUserId() + items.get(position).getProvidername() + ApiConfig.pngExtension;
                        ImageLoader.getInstance().load(url).into(holder.operatorIcon);
                        try {
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parseDate(items.get(position).getTimestamp());
                                String ndate = DateUtils.formatDate(date);
                                holder.dateText.setText(ndate);
                            } else {
                                holder.dateText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            Log.e("Exception", " == " + e);
                            holder.dateText.setText(items.get(position).getTimestamp());
                            Logger2.getInstance().logError(e);
                        }
                    } else if (items.get(position).getStatus().equals(ApiConfig.statusFailed)) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.mobileNumberText.setText(items.get(position).getMn());
                        holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        holder.statusText.setText(items.get(position).getStatus());

                        holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                        holder.providerText.setText(items.get(position).getProvidername());
                        String url = appData.getImageBaseUrl() + "/" + appData.getUserId() + items.get(position).getProvidername() + ApiConfig.pngExtension;
                        ImageLoader.getInstance().load(url).into(holder.operatorIcon);
                        try {
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parseDate(items.get(position).getTimestamp());
                                String ndate = DateUtils.formatDate(date);
                                holder.dateText.setText(ndate);
                            } else {
                                holder.dateText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            Log.e("Exception", " == " + e);
                            holder.dateText.setText(items.get(position).getTimestamp());
                            Logger2.getInstance().logError(e);
                        }
                    } else if (items.get(position).getStatus().equals(ApiConfig.statusRefund)) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.mobileNumberText.setText(items.get(position).getMn());
                        holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        holder.statusText.setText(items.get(position).getStatus());

                        holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorPurple));
                        holder.providerText.setText(items.get(position).getProvidername());
                        String url = appData.getImageBaseUrl() + "/" + appData.getUserId() + items.get(position).getProvidername() + ApiConfig.pngExtension;
                        ImageLoader.getInstance().load(url).into(holder.operatorIcon);
                        try {
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parseDate(items.get(position).getTimestamp());
                                String ndate = DateUtils.formatDate(date);
                                holder.dateText.setText(ndate);
                            } else {
                                holder.dateText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            Log.e("Exception", " == " + e);
                            holder.dateText.setText(items.get(position).getTimestamp());
                            Logger2.getInstance().logError(e);
                        }
                    } else {
                        // Unrecognised statuses still show the full row, with the status text in
                        // black.
                        holder.progressBar.setVisibility(View.GONE);
                        holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        holder.mobileNumberText.setText(items.get(position).getMn());
                        holder.statusText.setText(items.get(position).getStatus());

                        holder.statusText.setTextColor(Color.BLACK);
                        holder.providerText.setText(items.get(position).getProvidername());
                        String url = appData.getImageBaseUrl() + "/" + appData.getUserId() + items.get(position).getProvidername() + ApiConfig.pngExtension;
                        ImageLoader.getInstance().load(url).into(holder.operatorIcon);
                        try {
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parseDate(items.get(position).getTimestamp());
                                String ndate = DateUtils.formatDate(date);
                                holder.dateText.setText(ndate);
                            } else {
                                holder.dateText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            Log.e("Exception", " == " + e);
                            holder.dateText.setText(items.get(position).getTimestamp());
                            Logger2.getInstance().logError(e);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().logError(e);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so adding to AppStore.lastTen without replacing the
            // adapter is not reported to RecyclerView.
            return items.size();
        }


        /**
         * Looks up the row's child views once when the holder is created, so binding a recycled
         * row does no further findViewById calls.
         */
        public class LastTenViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;
            public TextView mobileNumberText, amountText, statusText, providerText, dateText;
            public ImageView operatorIcon;

            public LastTenViewHolder(View itemView) {
                super(itemView);
                progressBar = itemView.findViewById(ResourceIds.progress_bar);
                mobileNumberText = itemView.findViewById(ResourceIds.mobile_number_text);
                amountText = itemView.findViewById(ResourceIds.amount_text);
                statusText = itemView.findViewById(ResourceIds.status_text);
                operatorIcon = itemView.findViewById(ResourceIds.operator_icon);
                providerText = itemView.findViewById(ResourceIds.provider_text);
                dateText = itemView.findViewById(ResourceIds.date_text);
            }

        }
    }

    /**
     * Called at the start of every onResult. The null check covers replies that arrive before any
     * call-me request has created a progress dialog.
     */
    private void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }


}
