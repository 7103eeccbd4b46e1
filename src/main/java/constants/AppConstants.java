package constants;

import java.util.ArrayList;
import java.util.List;

import model.BankDetails;
import model.DmtTransaction;
import model.Remitter;
import model.ResultInfo;
import model.TransferRequest;

/**
 * Lists shared by the money-transfer (iPay / DMR6) screens, filled by the app.banking loaders and
 * read by the screens; like AppStore, every field is public, static and replaced by the loaders.
 */
public class AppConstants {
    public static List<BankDetails> bankList = new ArrayList<>();
    /** The remitter's beneficiaries. */
    public static List<Remitter> beneficiaries = new ArrayList<>();
    /** Beneficiaries added to by the list loader and the add-beneficiary request. */
    public static List<Remitter> beneficiaryList = new ArrayList<>();
    /** The fields a remitter registration asks for. */
    public static List<ResultInfo> registrationFields = new ArrayList<>();
    public static List<TransferRequest> remitterLimits = new ArrayList<>();
    public static List<DmtTransaction> transactionHistory = new ArrayList<>();
    /** The sender-registration screens read their fields from these two lists. */
    public static List<ResultInfo> resultInfos = new ArrayList<>();
    public static List<ResultInfo> fieldInfos = new ArrayList<>();
}
