/*
 * Holds the app's shared in-memory data as public static fields, with no methods: screens and
 * network code fill these lists and read them back elsewhere, so the class acts as a process-wide
 * cache. Every field is non-final, so any code can change a list in place or reassign the field to
 * a new list. Code that kept a reference to the old list will not see a reassignment. Each list
 * starts empty and each report bean starts as a fresh object, so none of them is null until code
 * assigns null.
 */
package app.net.http;

import com.pririza.model.AddInfo;
import com.pririza.model.AmtInfo;
import com.pririza.model.BankBean;
import com.pririza.model.Banner2Model;
import com.pririza.model.BannerModel;
import com.pririza.model.Commission;
import com.pririza.model.DMRHistoryBean;
import com.pririza.model.DataOuter;
import com.pririza.model.DownLineBean;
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
import com.pririza.model.FundReceivedBean;
import com.pririza.model.FundTransferBean;
import com.pririza.model.GetOperatorBean;
import com.pririza.model.HistoryBean;
import com.pririza.model.LastLogin;
import com.pririza.model.LastTenBean;
import com.pririza.model.MyRequestsListBean;
import com.pririza.model.NoticesBean;
import com.pririza.model.PackageBean;
import com.pririza.model.PackageModel;
import com.pririza.model.ParentsBean;
import com.pririza.model.PaymentBean;
import com.pririza.model.PaymentMode;
import com.pririza.model.ProviderTypes;
import com.pririza.model.ReferClick;
import com.pririza.model.ReportDmrBean;
import com.pririza.model.ReportMainBean;
import com.pririza.model.RequestsListBean;
import com.pririza.model.RoleTypeBean;
import com.pririza.model.Slab;
import com.pririza.model.TransactionBean;
import com.pririza.model.UserListBean;
import com.pririza.model.ViewBillBean;

import java.util.ArrayList;
import java.util.List;

import app.model.Banner;
import app.transactions.Transaction;
import app.history.WithdrawReport;
import app.items.TransactionItem;
import app.model.BankAccount;
import app.model.TransactionRecord;
import app.model.BankItem;
import app.model.FormField;
import model.NotificationItem;
import app.picker.UpiApp;
import model.TransferRequest;
import settlement.Transfer;

/**
 * All members are static, so the data is shared by every caller and lasts as long as the process
 * keeps the class loaded.
 */
public class AppStore {

    public static List<TransactionBean> transactions = new ArrayList<>();
    public static List<BankBean> banks = new ArrayList<>();
    public static List<Commission> commissions = new ArrayList<>();
    public static List<DataOuter> dataOuters = new ArrayList<>();
    public static List<Slab> slabs = new ArrayList<>();
    public static List<LastLogin> lastLogins = new ArrayList<>();
    public static List<PaymentMode> paymentModes = new ArrayList<>();
    public static List<UserListBean> userList = new ArrayList<>();
    /**
     * A separate list from userList, not a view of it: filtering must copy or add entries here,
     * and changes to userList do not show up in it.
     */
    public static List<UserListBean> userListFiltered = new ArrayList<>();
    public static List<NoticesBean> notices = new ArrayList<>();
    public static List<NotificationItem> NOTIFICATIONS = new ArrayList<>();
    public static List<HistoryBean> histories = new ArrayList<>();
    public static List<DMRHistoryBean> dmrHistories = new ArrayList<>();
    public static List<BannerModel> banners = new ArrayList<>();
    public static List<Banner2Model> banners2 = new ArrayList<>();
    /**
     * Same element type as banners but a distinct list, so promotional entries and regular banners
     * are filled and cleared independently.
     */
    public static List<BannerModel> promoBanners = new ArrayList<>();
    public static List<LastTenBean> lastTen = new ArrayList<>();
    public static List<ParentsBean> parentsList = new ArrayList<>();
    public static List<GetOperatorBean> operators = new ArrayList<>();

    public static List<FieldOneContent> fieldOneContents = new ArrayList<>();
    /**
     * Each fieldXList below is an alias that points at the same list object as the fieldXContents
     * just above it, so adding through one name shows through the other. The link lasts only until
     * either field is reassigned; after that the two names refer to different lists.
     */
    public static List<FieldOneContent> fieldOneList = fieldOneContents;
    public static List<FieldTwoContent> fieldTwoContents = new ArrayList<>();
    public static List<FieldTwoContent> fieldTwoList = fieldTwoContents;
    public static List<FieldThreeContent> fieldThreeContents = new ArrayList<>();
    public static List<FieldThreeContent> fieldThreeList = fieldThreeContents;
    public static List<FieldFourContent> fieldFourContents = new ArrayList<>();
    public static List<FieldFourContent> fieldFourList = fieldFourContents;
    public static List<FieldFiveContent> fieldFiveContents = new ArrayList<>();
    public static List<FieldFiveContent> fieldFiveList = fieldFiveContents;
    public static List<FieldSixContent> fieldSixContents = new ArrayList<>();
    public static List<FieldSixContent> fieldSixList = fieldSixContents;
    public static List<FieldSevenContent> fieldSevenContents = new ArrayList<>();
    public static List<FieldSevenContent> fieldSevenList = fieldSevenContents;
    public static List<FieldEightContent> fieldEightContents = new ArrayList<>();
    public static List<FieldEightContent> fieldEightList = fieldEightContents;
    public static List<FieldNineContent> fieldNineContents = new ArrayList<>();
    public static List<FieldNineContent> fieldNineList = fieldNineContents;
    public static List<FieldTenContent> fieldTenContents = new ArrayList<>();
    public static List<FieldTenContent> fieldTenList = fieldTenContents;
    public static List<ProviderTypes> providerTypes = new ArrayList<>();
    public static List<ViewBillBean> viewBills = new ArrayList<>();
    public static List<AddInfo> addInfos = new ArrayList<>();
    public static List<AmtInfo> amtInfos = new ArrayList<>();
    public static List<PackageModel> packageModels = new ArrayList<>();
    public static List<RoleTypeBean> ROLE_TYPES = new ArrayList<>();
    /**
     * ROLE_TYPES and PACKAGE are upper-case like constants but, like every field here, can be
     * reassigned or changed by any code.
     */
    public static List<PackageBean> PACKAGE = new ArrayList<>();

    public static List<MyRequestsListBean> myRequests = new ArrayList<>();
    public static List<RequestsListBean> requests = new ArrayList<>();
    public static List<PaymentBean> payments = new ArrayList<>();

    public static List<DownLineUserBean> downLineUsers = new ArrayList<>();
    public static List<DownLineBean> downLines = new ArrayList<>();
    /**
     * Unlike the surrounding fields, reportMain and reportDmr hold single objects rather than
     * lists; they are created at class load, so readers get a non-null bean even before any report
     * has been stored.
     */
    public static ReportMainBean reportMain = new ReportMainBean();
    public static ReportDmrBean reportDmr = new ReportDmrBean();
    public static List<FundTransferBean> fundTransfers = new ArrayList<>();
    public static List<FundReceivedBean> fundReceived = new ArrayList<>();
    /**
     * Holds app.transactions.Transaction, while beneficiaries further down holds
     * app.model.Transaction; the two share a simple name, which is why the latter is written fully
     * qualified.
     */
    public static List<Transaction> transactionList           = new ArrayList<>();
    public static List<TransactionItem>  itemsI6            = new ArrayList<>();

    public static List<BankAccount>      beneficiaryList          = new ArrayList<>();
    public static List<TransactionRecord> historyItems          = new ArrayList<>();
    public static List<Banner> bannerItems = new ArrayList<>();
    public static List<BankItem> bankItems = new ArrayList<>();
    public static List<app.model.Transaction> beneficiaries = new ArrayList<>();
    public static List<FormField> formFields = new ArrayList<>();
    public static List<WithdrawReport> withdrawReports  = new ArrayList<>();
    public static List<ReferClick> referClicks = new ArrayList<>();

    public static List<UpiApp> upiApps = new ArrayList<>();
    /**
     * A separate list from upiApps, so clearing or refilling upiApps leaves these entries
     * untouched.
     */
    public static List<UpiApp> savedUpiList = new ArrayList<>();

    /** Settlement accounts of the Eko settlement screen. */
    public static List<Transfer> settlementList = new ArrayList<>();
    /** Eko money-transfer state: customer status codes and cached lists. */
    public static List<TransferRequest.Parameter> statusItems = new ArrayList<>();
    /**
     * These three lists take any element type, so readers must cast each element back, and a wrong
     * cast fails only at run time with a ClassCastException.
     */
    public static List<Object> cachedItems = new ArrayList<>();
    public static List<Object> cachedDetailItems = new ArrayList<>();
    public static List<Object> items = new ArrayList<>();
}
