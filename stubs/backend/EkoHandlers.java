// Stand-in for the Eko money-transfer part of the app's backend (not available here): customers, recipients, transfers, refunds, settlement accounts.
package backend;

import static backend.BackendServer.checkOtp;
import static backend.BackendServer.hex;
import static backend.BackendServer.invalidSession;
import static backend.BackendServer.issueOtp;
import static backend.BackendServer.mask;
import static backend.BackendServer.money;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.reply;
import static backend.BackendServer.s;
import static backend.BackendServer.seed;
import static backend.BackendServer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config2.ApiConfig;

/**
 * The Eko DMT endpoints, read from the app's requesters: the customer look-up, creation and OTP replies carry
 * "status" (Eko's response code) and "message"; transfer, history and settlement replies carry statuscode/status.
 * Customers, their recipients, transfers and settlement accounts live in memory, seeded from seed.json "eko".
 */
public class EkoHandlers {
    static JsonObject loadedFrom;
    /** Public for tests: what the server holds for each customer. */
    public static Map<String, JsonObject> customers = new LinkedHashMap<>();
    static List<JsonObject> transfers = new ArrayList<>();
    static List<JsonObject> settlementAccounts = new ArrayList<>();
    static int lastRecipientId;
    static final double MONTHLY_LIMIT = 25000;

    static String route(String name, Map<String, String> p) {
        if (!name.startsWith("eko-") && !(name.equals("recharge") && "166".equals(p.get(ApiConfig.opKey)))) {
            return null;
        }
        if (loadedFrom != seed) {
            load();
        }
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession().toString();
        }
        switch (name) {
            case "eko-kyc-request-otp": return kycRequestOtp(u).toString();
            case "eko-kyc-verify-user": return kycVerify(u, p).toString();
            case "eko-get-customers": return lookUp(u, p.getOrDefault(ApiConfig.ekoCustIdKey, "").trim()).toString();
            case "eko-create-customer": return create(p).toString();
            case "eko-verification": return verify(p).toString();
            case "eko-resend-otp": return resendOtp(p).toString();
            case "eko-get-all-receipients": return recipients(p).toString();
            case "eko-get-bank-list": return seed.getAsJsonObject("eko").getAsJsonArray("banks").toString();
            case "eko-get-bank": return bankRule(p.getOrDefault(ApiConfig.ifscFieldKey, "")).toString();
            case "eko-add-receipient": return addRecipient(p).toString();
            case "recharge": return pennyDrop(u, p).toString();
            case "eko-recharge": return transfer(u, p).toString();
            case "eko-history": return history(p).toString();
            case "eko-resend-refund-otp": return refundOtp(u, p).toString();
            case "eko-refund": return refund(u, p).toString();
            case "eko-get-settlement-accounts": return settlementList(u).toString();
            case "eko-add-settlement-account": return addSettlement(u, p).toString();
            default: return null;
        }
    }

    static void load() {
        loadedFrom = seed;
        customers.clear();
        transfers.clear();
        settlementAccounts.clear();
        JsonObject eko = seed.getAsJsonObject("eko");
        lastRecipientId = 50000;
        for (JsonElement e : eko.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            customers.put(s(c, "mobile"), c);
            for (JsonElement r : c.getAsJsonArray("recipients")) {
                lastRecipientId = Math.max(lastRecipientId, Integer.parseInt(s(r.getAsJsonObject(), "recipient_id")));
            }
        }
        for (JsonElement e : eko.getAsJsonArray("transfers")) {
            transfers.add(e.getAsJsonObject().deepCopy());
        }
    }

    /** Eko's reply form: the response code under "status", the text under "message". */
    static JsonObject eko(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", code);
        r.addProperty("message", message);
        return r;
    }

    // ---- agent KYC ----

    static boolean kycDone(JsonObject u) {
        return s(u, "kycstatus").equals("APPROVED");
    }

    /** An agent without KYC gets an OTP on the registered mobile; "code" 1282 asks the screen for it. */
    static JsonObject kycRequestOtp(JsonObject u) {
        if (kycDone(u)) {
            return reply("FAILED", "KYC is already verified");
        }
        BackendServer.Otp otp = issueOtp("ekokyc:" + s(u, "userid"), s(u, "mobile"));
        JsonObject r = reply("SUCCESS", "Enter the KYC OTP sent to " + mask(s(u, "mobile")));
        r.addProperty("code", "1282");
        JsonObject data = new JsonObject();
        data.addProperty("otpreference", otp.hash);
        data.addProperty("hash", otp.hash);
        r.add("data", data);
        return r;
    }

    static JsonObject kycVerify(JsonObject u, Map<String, String> p) {
        String error = checkOtp("ekokyc:" + s(u, "userid"), p.getOrDefault(ApiConfig.otpKey, "").trim(), null);
        if (error != null) {
            return reply("FAILED", error);
        }
        u.addProperty("kycstatus", "APPROVED");
        return reply("SUCCESS", "KYC verified");
    }

    // ---- customers ----

    static JsonObject lookUp(JsonObject u, String mobile) {
        if (!mobile.matches("\\d{10}")) {
            return eko("FAILED", "Enter a valid 10 digit customer mobile number");
        }
        if (!kycDone(u)) {
            return eko("1317", "Complete your KYC before money transfer");
        }
        JsonObject c = customers.get(mobile);
        if (c == null) {
            return eko("463", "Customer " + mobile + " not found. Please register the customer.");
        }
        if (!BackendServer.bool(c, "verified")) {
            return eko("01", "Customer " + mobile + " is not verified yet");
        }
        JsonObject r = eko("00", "Customer " + s(c, "name") + " found");
        JsonObject data = new JsonObject();
        data.addProperty("name", s(c, "name"));
        data.addProperty("used_limit", money(MONTHLY_LIMIT - available(mobile)));
        data.addProperty("available_limit", money(available(mobile)));
        r.add("data", data);
        return r;
    }

    /** The monthly limit less this month's transfers of the customer that were not refunded. */
    static double available(String mobile) {
        double used = 0;
        for (JsonObject t : transfers) {
            if (s(t, "customer").equals(mobile) && s(t, "timestamp").startsWith(now().substring(0, 7))
                    && !s(t, "tx_status").equals("Refunded")) {
                used += Double.parseDouble(s(t, "amount"));
            }
        }
        return MONTHLY_LIMIT - used;
    }

    /** Registers the customer under the mobile with the name and address sent, and sends the customer an OTP. */
    static JsonObject create(Map<String, String> p) {
        String mobile = p.getOrDefault(ApiConfig.ekoCustIdKey, "").trim();
        String name = p.getOrDefault(ApiConfig.nameKey, "").trim();
        if (!mobile.matches("\\d{10}")) {
            return eko("FAILED", "Enter a valid 10 digit customer mobile number");
        }
        if (name.isEmpty() || name.contains("@")) {
            return eko("FAILED", "Enter the customer's name");
        }
        JsonObject old = customers.get(mobile);
        if (old != null && BackendServer.bool(old, "verified")) {
            return eko("FAILED", "Customer " + mobile + " is already registered");
        }
        JsonObject c = new JsonObject();
        c.addProperty("mobile", mobile);
        c.addProperty("name", name);
        for (String key : new String[]{ApiConfig.ekoResidenceAddressLineKey, ApiConfig.ekoResidenceCityKey,
                ApiConfig.ekoResidenceStateKey, ApiConfig.ekoResidenceDistrictKey, ApiConfig.ekoResidenceAreaKey,
                ApiConfig.ekoResidencePincodeKey}) {
            c.addProperty(key, p.getOrDefault(key, "").trim());
        }
        c.addProperty("verified", false);
        c.add("recipients", new JsonArray());
        customers.put(mobile, c);
        BackendServer.Otp otp = issueOtp("ekocust:" + mobile, mobile);
        JsonObject r = eko("00", "OTP sent to the customer's mobile " + mask(mobile));
        JsonObject data = new JsonObject();
        data.addProperty("otp_ref_id", otp.hash);
        r.add("data", data);
        return r;
    }

    static JsonObject verify(Map<String, String> p) {
        String mobile = p.getOrDefault(ApiConfig.ekoCustIdKey, "").trim();
        JsonObject c = customers.get(mobile);
        if (c == null) {
            return eko("463", "Customer " + mobile + " not found");
        }
        String error = checkOtp("ekocust:" + mobile, p.getOrDefault(ApiConfig.otpKey, "").trim(), null);
        if (error != null) {
            return eko("FAILED", error);
        }
        c.addProperty("verified", true);
        return eko("0", "Customer " + s(c, "name") + " verified");
    }

    static JsonObject resendOtp(Map<String, String> p) {
        String mobile = p.getOrDefault(ApiConfig.ekoCustIdKey, "").trim();
        JsonObject c = customers.get(mobile);
        if (c == null || BackendServer.bool(c, "verified")) {
            return eko("FAILED", c == null ? "Customer " + mobile + " not found" : "Customer is already verified");
        }
        issueOtp("ekocust:" + mobile, mobile);
        return eko("OTP", "A new OTP has been sent to " + mask(mobile));
    }

    // ---- recipients ----

    static JsonObject recipients(Map<String, String> p) {
        JsonObject c = customers.get(p.getOrDefault(ApiConfig.ekoCustIdKey, "").trim());
        if (c == null) {
            return eko("463", "Customer not found");
        }
        JsonObject data = new JsonObject();
        data.add("recipient_list", c.getAsJsonArray("recipients"));
        JsonObject r = eko("0", c.getAsJsonArray("recipients").size() + " recipient(s)");
        r.add("data", data);
        return r;
    }

    static JsonObject bank(String key, String value) {
        for (JsonElement e : seed.getAsJsonObject("eko").getAsJsonArray("banks")) {
            if (s(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** How the bank takes recipients: 41 IFSC and verification, 4 IFSC without verification, 1 verification by bank code. */
    static JsonObject bankRule(String code) {
        JsonObject b = bank("bank_code", code);
        if (b == null) {
            return eko("PP", "Bank not supported");
        }
        boolean verifies = s(b, "Account_VerficationAvailable").equals("1");
        if (s(b, "ifsc_required").equals("1")) {
            return eko(verifies ? "41" : "4", s(b, "Bank_Name"));
        }
        return eko("1", s(b, "Bank_Name"));
    }

    /** The recipient id the app sends is "account_ifsc" or "account_bankcode". */
    static JsonObject addRecipient(Map<String, String> p) {
        JsonObject c = customers.get(p.getOrDefault(ApiConfig.ekoCustIdKey, "").trim());
        if (c == null || !BackendServer.bool(c, "verified")) {
            return eko("463", "Customer not found");
        }
        String name = p.getOrDefault(ApiConfig.ekoRecipientNameKey, "").trim();
        String[] id = p.getOrDefault(ApiConfig.ekoRecipientIdKey, "").trim().split("_", 2);
        JsonObject b = bank("bank_id", p.getOrDefault(ApiConfig.ekoBankIdKey, ""));
        if (b == null) {
            return eko("FAILED", "Select the recipient's bank");
        }
        if (id.length < 2 || !id[0].matches("\\d{6,18}")) {
            return eko("FAILED", "Enter a valid account number");
        }
        String ifsc = id[1].matches("[A-Za-z]{4}0[A-Za-z0-9]{6}") ? id[1].toUpperCase() : s(b, "ifsc");
        if (!ifsc.startsWith(s(b, "bank_code"))) {
            return eko("FAILED", "IFSC " + ifsc + " is not a branch of " + s(b, "Bank_Name"));
        }
        for (JsonElement e : c.getAsJsonArray("recipients")) {
            if (s(e.getAsJsonObject(), "account").equals(id[0]) && s(e.getAsJsonObject(), "ifsc").equals(ifsc)) {
                return eko("FAILED", "Recipient already added");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("recipient_id", String.valueOf(++lastRecipientId));
        r.addProperty("recipient_name", name);
        r.addProperty("recipient_mobile", p.getOrDefault(ApiConfig.ekoRecipientMobileKey, "").trim());
        r.addProperty("bank", s(b, "Bank_Name"));
        r.addProperty("account", id[0]);
        r.addProperty("ifsc", ifsc);
        r.addProperty("is_imps_scheduled", "0");
        c.getAsJsonArray("recipients").add(r);
        return eko("0", "Recipient " + name + " added");
    }

    /** Operator 166 on the recharge URL: ₹1 to the account returns the holder's name as the bank has it. */
    static JsonObject pennyDrop(JsonObject u, Map<String, String> p) {
        String bankOrIfsc = p.getOrDefault(ApiConfig.field1Key, "").trim().toUpperCase();
        String account = p.getOrDefault(ApiConfig.field2Key, "").trim();
        JsonObject r = new JsonObject();
        r.addProperty("reqid", p.getOrDefault(ApiConfig.reqIdKey, ""));
        JsonObject holder = null;
        for (JsonElement e : seed.getAsJsonObject("eko").getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "account").equals(account) && !bankOrIfsc.isEmpty()
                    && (s(a, "ifsc").equals(bankOrIfsc) || s(a, "ifsc").startsWith(bankOrIfsc) && bankOrIfsc.length() == 4)) {
                holder = a;
            }
        }
        double balance = num(u, "balance");
        if (holder == null || balance < 1) {
            r.addProperty("status", "FAILED");
            r.addProperty("balance", money(balance));
            JsonObject remark = new JsonObject();
            remark.addProperty("message", holder == null ? "Account " + account + " not found at this bank" : "Insufficient balance");
            r.addProperty("remark", remark.toString());
            return r;
        }
        u.addProperty("balance", balance - 1);
        JsonObject data = new JsonObject();
        data.addProperty("recipient_name", s(holder, "name"));
        data.addProperty("account", account);
        data.addProperty("ifsc", s(holder, "ifsc"));
        JsonObject b = bank("bank_code", s(holder, "ifsc").substring(0, 4));
        data.addProperty("bank", b == null ? "" : s(b, "Bank_Name"));
        JsonObject remark = new JsonObject();
        remark.addProperty("message", "Account verified");
        remark.add("data", data);
        r.addProperty("status", "SUCCESS");
        r.addProperty("remark", remark.toString());
        r.addProperty("balance", money(balance - 1));
        return r;
    }

    // ---- transfers ----

    static JsonObject findRecipient(String id) {
        for (JsonObject c : customers.values()) {
            for (JsonElement e : c.getAsJsonArray("recipients")) {
                if (s(e.getAsJsonObject(), "recipient_id").equals(id)) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    r.addProperty("customer", s(c, "mobile"));
                    return r;
                }
            }
        }
        return null;
    }

    /** Operator 89: the amount leaves the agent's main wallet and the transfer is recorded for the customer. */
    static JsonObject transfer(JsonObject u, Map<String, String> p) {
        String pin = p.get(ApiConfig.pinKey);
        if (pin != null && !s(u, "pin").equals(pin)) {
            return reply("FAILED", "Invalid PIN");
        }
        JsonObject recipient = findRecipient(p.getOrDefault(ApiConfig.field1Key, ""));
        if (recipient == null) {
            return reply("FAILED", "Recipient not found");
        }
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.amountKey, ""));
        } catch (NumberFormatException e) {
            return reply("FAILED", "Enter a valid amount");
        }
        if (amount < 1) {
            return reply("FAILED", "Enter a valid amount");
        }
        if (amount > available(s(recipient, "customer"))) {
            return reply("FAILED", "The customer's monthly limit left is ₹" + money(available(s(recipient, "customer"))));
        }
        double balance = num(u, "balance");
        if (amount > balance) {
            return reply("FAILED", "Insufficient balance");
        }
        u.addProperty("balance", balance - amount);
        JsonObject t = new JsonObject();
        t.addProperty("tid", String.valueOf(2000000 + transfers.size() + 1));
        t.addProperty("userid", s(u, "userid"));
        t.addProperty("customer", s(recipient, "customer"));
        t.addProperty("tx_status", "Success");
        t.addProperty("bank_ref_num", hex(6).toUpperCase());
        t.addProperty("bank", s(recipient, "bank"));
        t.addProperty("ifsc", s(recipient, "ifsc"));
        t.addProperty("account", s(recipient, "account"));
        t.addProperty("amount", money(amount));
        t.addProperty("timestamp", now());
        transfers.add(t);
        return reply("EKO", "₹" + money(amount) + " sent to " + s(recipient, "recipient_name") + ", bank reference "
                + s(t, "bank_ref_num"));
    }

    static JsonObject history(Map<String, String> p) {
        String mobile = p.getOrDefault(ApiConfig.ekoCustIdKey, "").trim();
        JsonArray data = new JsonArray();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            if (s(transfers.get(i), "customer").equals(mobile)) {
                data.add(transfers.get(i));
            }
        }
        JsonObject r = reply("SUCCESS", data.size() + " transaction(s)");
        r.add("data", data);
        return r;
    }

    static JsonObject transferOf(JsonObject u, String tid) {
        for (JsonObject t : transfers) {
            if (s(t, "tid").equals(tid) && s(t, "userid").equals(s(u, "userid"))) {
                return t;
            }
        }
        return null;
    }

    /** Only a failed transfer is refunded; the OTP goes to the customer who sent it. */
    static JsonObject refundOtp(JsonObject u, Map<String, String> p) {
        JsonObject t = transferOf(u, p.getOrDefault(ApiConfig.ekoTidKey, ""));
        if (t == null || !s(t, "tx_status").equals("Failed")) {
            return eko("FAILED", t == null ? "Transaction not found" : "Only a failed transaction can be refunded");
        }
        issueOtp("ekorefund:" + s(t, "tid"), s(t, "customer"));
        return eko("OTP", "Refund OTP sent to the customer's mobile " + mask(s(t, "customer")));
    }

    static JsonObject refund(JsonObject u, Map<String, String> p) {
        JsonObject t = transferOf(u, p.getOrDefault(ApiConfig.ekoTidKey, ""));
        if (t == null || !s(t, "tx_status").equals("Failed")) {
            return reply("FAILED", t == null ? "Transaction not found" : "Only a failed transaction can be refunded");
        }
        String error = checkOtp("ekorefund:" + s(t, "tid"), p.getOrDefault(ApiConfig.otpKey, "").trim(), null);
        if (error != null) {
            return reply("FAILED", error);
        }
        t.addProperty("tx_status", "Refunded");
        u.addProperty("balance", num(u, "balance") + Double.parseDouble(s(t, "amount")));
        return reply("0", "₹" + s(t, "amount") + " refunded to your wallet");
    }

    // ---- settlement accounts ----

    static JsonObject settlementList(JsonObject u) {
        JsonArray data = new JsonArray();
        for (JsonObject a : settlementAccounts) {
            if (s(a, "userid").equals(s(u, "userid"))) {
                data.add(a);
            }
        }
        JsonObject r = reply("SUCCESS", data.size() + " settlement account(s)");
        r.addProperty("unsettledamount", money(num(u, "balance")));
        r.addProperty("unsettledamountstr", "₹" + money(num(u, "balance")));
        r.add("data", data);
        return r;
    }

    static JsonObject addSettlement(JsonObject u, Map<String, String> p) {
        String account = p.getOrDefault(ApiConfig.accountNoKey, "").trim();
        String ifsc = p.getOrDefault(ApiConfig.ifscCodeKey, "").trim().toUpperCase();
        JsonObject b = bank("bank_id", p.getOrDefault(ApiConfig.bankIdKey, ""));
        if (!account.matches("\\d{6,18}")) {
            return reply("FAILED", "Enter a valid account number");
        }
        if (b == null || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") || !ifsc.startsWith(s(b, "bank_code"))) {
            return reply("FAILED", b == null ? "Select the bank" : "IFSC " + ifsc + " is not a branch of " + s(b, "Bank_Name"));
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(settlementAccounts.size() + 1));
        a.addProperty("userid", s(u, "userid"));
        a.addProperty("accountno", account);
        a.addProperty("bank", s(b, "Bank_Name"));
        a.addProperty("ifsc", ifsc);
        settlementAccounts.add(a);
        return reply("SUCCESS", "Settlement account " + account + " added");
    }
}
