// Stand-in for the app's backend money-transfer (IPay) and settlement endpoints (not available here), from BackendServer's state.
package backend;

import static backend.BackendServer.hex;
import static backend.BackendServer.invalidSession;
import static backend.BackendServer.issueOtp;
import static backend.BackendServer.checkOtp;
import static backend.BackendServer.money;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.reply;
import static backend.BackendServer.s;
import static backend.BackendServer.seed;
import static backend.BackendServer.transactions;
import static backend.BackendServer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.config2.ApiConfig;

/**
 * Money transfer through the IPay provider: remitters (found by mobile) with their beneficiaries and monthly
 * limit, bank look-ups, beneficiary add / validate / delete with an OTP to the remitter's mobile, transfers that
 * debit the agent's DMR wallet (type DMT in BackendServer.transactions), and refunds of failed transfers. A
 * transfer to a bank marked "is_down" fails at the bank after the debit and can be refunded with an OTP.
 * Settlement accounts of the agent: list, add, delete, and settle an amount out of the main wallet (type WITHDRAW).
 */
public class IpayHandlers {
    /** The eKYC WADH the RD service signs: Base64 of SHA-256 over the eKYC version and flags "2.5FYNNN". */
    static final String EKYC_WADH = wadh("2.5FYNNN");

    static String wadh(String spec) {
        try {
            return java.util.Base64.getEncoder().encodeToString(
                    java.security.MessageDigest.getInstance("SHA-256").digest(spec.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }


    static JsonObject loadedFrom;
    static Map<String, JsonObject> remitters = new LinkedHashMap<>();
    static Map<String, JsonObject> sessions = new HashMap<>();
    static Map<String, String> latestKey = new HashMap<>();
    static JsonArray settlementAccounts = new JsonArray();
    static int nextId = 1;

    /** The answer for a path of these areas, or null when the path is not one of them. */
    static String route(String name, Map<String, String> p) {
        if (loadedFrom != seed) {
            reload();
        }
        switch (name) {
            case "ipay-remitter-details": return remitterDetails(p).toString();
            case "ipay-dmr-history": return history(p);
            case "ipay-remitter": return register(p).toString();
            case "ipay-remitter-validate": return validateRemitter(p).toString();
            case "ipay-remitter-kyc": return remitterKyc(p).toString();
            case "calculate-discount": return discount(p).toString();
            case "dmt-kyc-device-list": return signedIn(p, reply("SUCCESS", "Capture devices")).toString();
            case "ipay-bank-details": return banks(p).toString();
            case "ipay-ifsc": return ifsc(p).toString();
            case "ipay-recharge": return verifyAccount(p).toString();
            case "ipay-beneficiary-register": return addBeneficiary(p).toString();
            case "ipay-beneficiary-register-validate": return validateBeneficiary(p).toString();
            case "ipay-beneficiary-resend-otp": return beneficiaryOtp(p, "ben:").toString();
            case "ipay-beneficiary-remove": return beneficiaryOtp(p, "del:").toString();
            case "ipay-beneficiary-remove-validate": return removeBeneficiary(p).toString();
            case "ipay-generate-txn-otp": return txnOtp(p).toString();
            case "ipay-recharge-ipay": return transfer(p).toString();
            case "ipay-send-refund-otp": return refundOtp(p).toString();
            case "ipay-verify-refund-otp": return refund(p).toString();
            case "initiate-min": return onboard(p).toString();
            case "biometric-kyc-status": return kycStatus(p).toString();
            case "biometric-kyc": return biometricKyc(p).toString();
            case "get-settlement-accounts": return settlementList(p).toString();
            case "add-settlement-account": return addSettlementAccount(p).toString();
            case "delete-settlement-account": return deleteSettlementAccount(p).toString();
            case "do-settlement": return settle(p).toString();
            default: return null;
        }
    }

    static void reload() {
        loadedFrom = seed;
        remitters.clear();
        sessions.clear();
        latestKey.clear();
        for (JsonElement e : data().getAsJsonArray("remitters")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            remitters.put(s(r, "mobile"), r);
        }
        settlementAccounts = data().getAsJsonArray("settlementAccounts").deepCopy();
        nextId = 1;
    }

    static JsonObject data() {
        return seed.getAsJsonObject("ipay");
    }

    static JsonObject signedIn(Map<String, String> p, JsonObject answer) {
        return user(p) == null ? invalidSession() : answer;
    }

    static String newId(String prefix) {
        return prefix + (9000 + nextId++);
    }

    // ---- remitters ----

    static JsonObject remitterById(String id) {
        for (JsonObject r : remitters.values()) {
            if (s(r, "id").equals(id)) {
                return r;
            }
        }
        return null;
    }

    static double consumed(JsonObject r) {
        double sum = 0;
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        for (JsonObject t : transactions) {
            if (s(t, "type").equals("DMT") && s(t, "remitterid").equals(s(r, "id")) && s(t, "timestamp").startsWith(month)
                    && !s(t, "status").equals(ApiConfig.statusRefund)) {
                sum += num(t, "amount");
            }
        }
        return sum;
    }

    static long limit() {
        return data().get("monthlyLimit").getAsLong();
    }

    /** The RemitterResponseHandler reply: every answer carries actcode, kyccharge and data with the session's reference key. */
    static JsonObject remitterReply(String code, String status, JsonObject data) {
        JsonObject out = reply(code, status);
        out.addProperty("actcode", "");
        out.addProperty("kyccharge", "0");
        out.add("data", data);
        out.add("registrationfields", new JsonArray());
        return out;
    }

    static JsonObject newSession(String mobile, JsonObject r) {
        JsonObject data = new JsonObject();
        String key = hex(8);
        JsonObject session = new JsonObject();
        session.addProperty("mobile", mobile);
        sessions.put(key, session);
        latestKey.put(mobile, key);
        data.addProperty("referenceKey", key);
        data.addProperty("validity", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + 30 * 60 * 1000)));
        data.addProperty("isTxnOtpRequired", r == null ? "false" : s(r, "txnOtp"));
        return data;
    }

    static JsonObject remitterDetails(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        String mobile = p.getOrDefault("mobile", "").trim();
        JsonObject r = remitters.containsKey(mobile) ? remitters.get(mobile) : remitterById(mobile);
        if (r == null && !mobile.matches("\\d{10}")) {
            return remitterReply("FAILED", "Enter a valid 10 digit remitter mobile number", newSession(mobile, null));
        }
        JsonObject data = newSession(r == null ? mobile : s(r, "mobile"), r);
        if (r == null) {
            data.addProperty("isFaceAuthAvailable", false);
            data.addProperty("pidOptionWadh", EKYC_WADH);
            JsonObject out = remitterReply("RNF", "Remitter not found. Please register the remitter.", data);
            out.add("registrationfields", seed.getAsJsonObject("ipay").getAsJsonArray("registrationFields"));
            return out;
        }
        long used = (long) consumed(r);
        JsonObject rem = new JsonObject();
        rem.addProperty("is_verified", s(r, "verified").isEmpty() ? "1" : s(r, "verified"));
        rem.addProperty("id", s(r, "id"));
        rem.addProperty("name", s(r, "firstname") + " " + s(r, "lastname"));
        for (String key : new String[]{"mobile", "address", "pincode", "city", "state", "kycstatus", "firstname", "lastname"}) {
            rem.addProperty(key, s(r, key));
        }
        rem.addProperty("kycdocs", "");
        rem.addProperty("consumedlimit", String.valueOf(used));
        rem.addProperty("remaininglimit", String.valueOf(limit() - used));
        rem.addProperty("perm_txn_limit", String.valueOf(limit()));
        data.add("remitter", rem);
        data.add("beneficiary", beneficiaries(r));
        JsonArray limits = new JsonArray();
        JsonObject l = new JsonObject();
        l.addProperty("code", "IMPS");
        l.addProperty("status", "1");
        JsonObject mode = new JsonObject();
        mode.addProperty("imps", "1");
        mode.addProperty("neft", "1");
        l.add("mode", mode);
        JsonObject amounts = new JsonObject();
        amounts.addProperty("total", String.valueOf(limit()));
        amounts.addProperty("consumed", String.valueOf(used));
        amounts.addProperty("remaining", String.valueOf(limit() - used));
        l.add("limit", amounts);
        limits.add(l);
        data.add("remitter_limit", limits);
        return remitterReply("TXN", "Remitter found", data);
    }

    /** A new remitter from the registration form's fields (the seed's registrationFields rules); verified by an OTP. */
    static JsonObject register(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject session = sessions.get(p.getOrDefault(ApiConfig.referenceKeyName, ""));
        String mobile = p.getOrDefault("mobile", "");
        if (session == null || !s(session, "mobile").equals(mobile)) {
            return reply("FAILED", "Remitter session expired. Please search the remitter again");
        }
        JsonObject known = remitters.get(mobile);
        if (known != null && !s(known, "verified").equals("0")) {
            return reply("FAILED", "Remitter " + mobile + " is already registered");
        }
        for (JsonElement e : data().getAsJsonArray("registrationFields")) {
            JsonObject f = e.getAsJsonObject();
            String value = p.getOrDefault(s(f, "parametername"), "").trim();
            if (value.length() < f.get("minlength").getAsInt() || value.length() > f.get("maxlength").getAsInt()
                    || s(f, "type").equals("numeric") && !value.matches("\\d*")) {
                return reply("FAILED", "Enter a valid " + s(f, "title"));
            }
        }
        JsonObject r = known != null ? known : new JsonObject();
        r.addProperty("id", known != null ? s(known, "id") : newId("R"));
        r.addProperty("mobile", mobile);
        for (String key : new String[]{"firstname", "lastname", "pincode", "address", "city", "state"}) {
            r.addProperty(key, p.getOrDefault(key, "").trim());
        }
        r.addProperty("kycstatus", "0");
        r.addProperty("txnOtp", "false");
        r.addProperty("verified", "0");
        if (known == null) {
            r.add("beneficiaries", new JsonArray());
        }
        remitters.put(mobile, r);
        issueOtp("rem:" + s(r, "id"), mobile);
        JsonObject data = new JsonObject();
        data.addProperty("referenceKey", p.get(ApiConfig.referenceKeyName));
        data.addProperty("aadhaarnumber", "");
        JsonObject rem = new JsonObject();
        rem.addProperty("is_verified", "0");
        rem.addProperty("id", s(r, "id"));
        data.add("remitter", rem);
        JsonObject out = reply("TXN", "OTP sent to the remitter's mobile " + BackendServer.mask(mobile));
        out.add("data", data);
        return out;
    }

    /** The OTP sent at registration verifies the remitter; the answer is the remitter look-up's. */
    static JsonObject validateRemitter(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject r = remitterById(p.getOrDefault("remitter_id", ""));
        if (r == null) {
            return remitterReply("FAILED", "Remitter not found", new JsonObject());
        }
        String error = checkOtp("rem:" + s(r, "id"), p.getOrDefault("otp", ""), null);
        if (error != null) {
            return remitterReply("FAILED", error, new JsonObject());
        }
        JsonObject u = user(p);
        if (u.has("flags") && BackendServer.bool(u.getAsJsonObject("flags"), "ipaydmrkycmandatory")) {
            JsonObject data = newSession(s(r, "mobile"), r);
            r.addProperty("kycreference", s(data, "referenceKey"));
            return remitterReply("KYC", "Mobile verified. Complete the remitter's biometric KYC", data);
        }
        r.addProperty("verified", "1");
        Map<String, String> lookUp = new HashMap<>(p);
        lookUp.put("mobile", s(r, "mobile"));
        JsonObject out = remitterDetails(lookUp);
        out.addProperty("status", "Remitter " + s(r, "firstname") + " " + s(r, "lastname") + " is registered");
        return out;
    }

    /** The remitter's fingerprint (PID data) completes a registration the agent's KYC rule holds back. */
    static JsonObject remitterKyc(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject r = remitters.get(p.getOrDefault("mobile", ""));
        String error = r == null || s(r, "kycreference").isEmpty() || !s(r, "kycreference").equals(p.get(ApiConfig.referenceKeyName))
                ? "KYC session expired. Please search the remitter again"
                : !p.getOrDefault(ApiConfig.captureDataKey, "").contains("<PidData") ? "Capture data is not valid PID data" : null;
        if (error != null) {
            return reply("FAILED", error);
        }
        r.remove("kycreference");
        r.addProperty("verified", "1");
        r.addProperty("kycstatus", "1");
        return reply("TXN", "Remitter " + s(r, "firstname") + " " + s(r, "lastname") + " is registered with biometric KYC");
    }

    static JsonObject bank(String id) {
        for (JsonElement e : data().getAsJsonArray("banks")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject beneficiaryRow(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(b, "id"));
        o.addProperty("name", s(b, "name"));
        o.addProperty("mobile", s(b, "mobile"));
        o.addProperty("account", s(b, "account"));
        JsonObject bank = bank(s(b, "bankid"));
        o.addProperty("bank", bank == null ? "" : s(bank, "bank_name"));
        o.addProperty("ifsc", s(b, "ifsc"));
        o.addProperty("status", s(b, "status"));
        o.addProperty("imps", "1");
        o.addProperty("last_success_date", s(b, "last_success_date"));
        o.addProperty("last_success_name", s(b, "last_success_name"));
        o.addProperty("last_success_imps", s(b, "last_success_imps"));
        return o;
    }

    static JsonArray beneficiaries(JsonObject r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("beneficiaries")) {
            list.add(beneficiaryRow(e.getAsJsonObject()));
        }
        return list;
    }

    static JsonObject beneficiary(JsonObject r, String id) {
        for (JsonElement e : r.getAsJsonArray("beneficiaries")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The remitter of a reference key the remitter look-up issued (null when unknown). */
    static JsonObject bySession(String key) {
        JsonObject session = key == null ? null : sessions.get(key);
        return session == null ? null : remitters.get(s(session, "mobile"));
    }

    /** The remitter's transfers, newest first, as TransactionHistoryResponder reads them (a bare array). */
    static String history(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession().toString();
        }
        JsonArray rows = new JsonArray();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            JsonObject t = transactions.get(i);
            if (!s(t, "type").equals("DMT") || !s(t, "remitterid").equals(p.getOrDefault("remitter_id", ""))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("acno", s(t, "number"));
            o.addProperty("ifsc", s(t, "ifsc"));
            o.addProperty("bank", s(t, "providername"));
            o.addProperty("optxn", s(t, "optranid"));
            o.addProperty("status", s(t, "status"));
            o.addProperty("amount", money(num(t, "amount")));
            o.addProperty("timestamp", s(t, "timestamp").replace(' ', 'T'));
            o.addProperty("tranid", s(t, "id"));
            o.addProperty("ipay_id", s(t, "optranid"));
            o.addProperty("cust_id", s(t, "remitter"));
            o.addProperty("type", s(t, "mode"));
            o.addProperty("bene_name", s(t, "bene_name"));
            o.addProperty("opcode", s(t, "mode"));
            o.addProperty("source", "APP");
            o.addProperty("dmttxnid", s(t, "id"));
            o.addProperty("groupid", s(t, "id"));
            o.addProperty("uniquetxnid", s(t, "optranid"));
            o.addProperty("allowrefund", String.valueOf(s(t, "status").equals(ApiConfig.statusFailed) && !t.has("refunded")));
            rows.add(o);
        }
        return rows.size() == 0 ? "[]" : rows.toString();
    }

    /** The price of a service for an amount: account verification (504) or a transfer (503). */
    static JsonObject discount(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        String op = p.getOrDefault(ApiConfig.opKey, "");
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.amountKey, ""));
        } catch (NumberFormatException e) {
            return reply("FAILED", "Enter a valid amount");
        }
        double charge = op.equals("504") ? num(data(), "verifyCharge") * amount : op.equals("503") ? num(data(), "transferCharge") : -1;
        if (charge < 0) {
            return reply("FAILED", "Unknown service " + op);
        }
        JsonObject r = reply("SUCCESS", "Charges");
        r.addProperty("total", money(charge));
        return r;
    }

    // ---- banks and beneficiaries ----

    static JsonObject banks(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject r;
        if (!p.getOrDefault(ApiConfig.accountKey, "").trim().matches("\\d{5,20}")) {
            r = reply("FAILED", "Enter a valid account number");
            r.addProperty("type", "1");
            return r;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "bank_name", "branch_ifsc", "is_down", "ifscrequired", "isverificationavailable"}) {
                o.addProperty(key, s(b, key));
            }
            o.addProperty("imps_enabled", "1");
            o.addProperty("aeps_enabled", "1");
            o.addProperty("neft_enabled", "1");
            o.addProperty("bank_sort_name", s(b, "prefix"));
            o.addProperty("ifsc_alias", s(b, "prefix"));
            o.addProperty("bank_iin", "");
            list.add(o);
        }
        r = reply("TXN", "Banks");
        r.addProperty("type", "2");
        r.add("data", list);
        return r;
    }

    static JsonObject ifsc(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject b = bank(p.getOrDefault(ApiConfig.bankCodeKey, ""));
        if (b == null) {
            return reply("FAILED", "Unknown bank");
        }
        JsonObject r = reply("TXN", "IFSC");
        r.addProperty("masterIfscCode", s(b, "prefix") + "0000001");
        return r;
    }

    /** An IFSC the bank's prefix starts, or null. */
    static String ifscError(String ifsc, JsonObject bank) {
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return "Enter a valid IFSC code";
        }
        return bank == null || !ifsc.startsWith(s(bank, "prefix")) ? "IFSC " + ifsc + " is not of the bank chosen" : null;
    }

    /** Penny drop (operator 504): the bank answers the account holder's name; the charge leaves the DMR wallet. */
    static JsonObject verifyAccount(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        String account = p.getOrDefault(ApiConfig.field1Key, "").trim();
        String ifsc = p.getOrDefault(ApiConfig.field2Key, "").trim().toUpperCase(Locale.ROOT);
        JsonObject out = new JsonObject();
        out.addProperty("reqid", p.getOrDefault(ApiConfig.reqIdKey, ""));
        out.addProperty("mn", p.getOrDefault(ApiConfig.mnKey, ""));
        out.addProperty("ec", "");
        out.addProperty("field1", "");
        double charge = num(data(), "verifyCharge");
        String error = !"504".equals(p.get(ApiConfig.opKey)) ? "Unknown service" : ifscError(ifsc, bank(p.getOrDefault(ApiConfig.field6Key, "")));
        String holder = s(data().getAsJsonObject("accountHolders"), account);
        if (error == null && p.containsKey(ApiConfig.pinKey) && !p.get(ApiConfig.pinKey).equals(s(u, "pin"))) {
            error = "Invalid Pin!";
        }
        if (error == null && num(u, "dmrbalance") < charge) {
            error = "Insufficient DMR wallet balance";
        }
        if (error == null && holder.isEmpty()) {
            error = "Account " + account + " not found at the bank";
        }
        if (error != null) {
            out.addProperty("status", ApiConfig.statusFailed);
            out.addProperty("remark", error);
            out.addProperty("balance", money(num(u, "dmrbalance")));
            return out;
        }
        u.addProperty("dmrbalance", num(u, "dmrbalance") - charge);
        JsonObject t = new JsonObject();
        t.addProperty("id", "T" + hex(4).toUpperCase(Locale.ROOT));
        t.addProperty("userid", s(u, "userid"));
        t.addProperty("type", "ACCOUNT VERIFY");
        t.addProperty("wallet", "dmr");
        t.addProperty("number", account);
        t.addProperty("ifsc", ifsc);
        t.addProperty("bene_name", holder);
        t.addProperty("amount", charge);
        t.addProperty("status", ApiConfig.statusSuccess);
        t.addProperty("timestamp", now());
        transactions.add(t);
        out.addProperty("status", ApiConfig.statusSuccess);
        out.addProperty("remark", "Account verified: " + holder);
        out.addProperty("field1", holder);
        out.addProperty("balance", money(num(u, "dmrbalance")));
        return out;
    }

    static JsonObject addBeneficiary(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject r = bySession(p.get(ApiConfig.referenceKeyName));
        if (r == null || !s(r, "mobile").equals(p.getOrDefault("mobile", ""))) {
            return reply("IST", "Remitter session expired. Please search the remitter again");
        }
        String name = p.getOrDefault("benificiary_name", "").trim();
        String account = p.getOrDefault("benificiary_account_no", "").trim();
        String ifsc = p.getOrDefault("benificiary_ifsc", "").trim().toUpperCase(Locale.ROOT);
        JsonObject bank = bank(p.getOrDefault("bankid", ""));
        String error = name.isEmpty() ? "Enter the beneficiary name" : !account.matches("\\d{5,20}") ? "Enter a valid account number"
                : bank == null ? "Select the bank" : ifscError(ifsc, bank);
        for (JsonElement e : r.getAsJsonArray("beneficiaries")) {
            if (error == null && s(e.getAsJsonObject(), "account").equals(account) && s(e.getAsJsonObject(), "ifsc").equals(ifsc)) {
                error = "Account " + account + " is already a beneficiary";
            }
        }
        if (error != null) {
            return reply("FAILED", error);
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", newId("B"));
        b.addProperty("name", name);
        b.addProperty("mobile", p.getOrDefault("benificiary_mobile", ""));
        b.addProperty("account", account);
        b.addProperty("bankid", s(bank, "id"));
        b.addProperty("ifsc", ifsc);
        b.addProperty("status", "0");
        r.getAsJsonArray("beneficiaries").add(b);
        issueOtp("ben:" + s(r, "id") + ":" + s(b, "id"), s(r, "mobile"));
        JsonObject data = new JsonObject();
        data.addProperty("referenceKey", p.get(ApiConfig.referenceKeyName));
        JsonObject rem = new JsonObject();
        rem.addProperty("id", s(r, "id"));
        data.add("remitter", rem);
        data.add("beneficiary", beneficiaryRow(b));
        JsonObject out = reply("TXN", "OTP sent to the remitter's mobile " + BackendServer.mask(s(r, "mobile")));
        out.add("data", data);
        return out;
    }

    static JsonObject validateBeneficiary(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject r = remitterById(p.getOrDefault("remitter_id", ""));
        JsonObject b = r == null ? null : beneficiary(r, p.getOrDefault("beneficiary_id", ""));
        if (b == null) {
            return reply("FAILED", "Beneficiary not found");
        }
        String error = checkOtp("ben:" + s(r, "id") + ":" + s(b, "id"), p.getOrDefault("otp", ""), null);
        if (error != null) {
            return reply("FAILED", error);
        }
        b.addProperty("status", "1");
        JsonObject data = new JsonObject();
        data.add("beneficiary", beneficiaries(r));
        JsonObject out = reply("TXN", "Beneficiary " + s(b, "name") + " is added and verified");
        out.add("data", data);
        return out;
    }

    /** Sends the OTP for validating ("ben:") or deleting ("del:") a beneficiary; the reply OtpSendResponder reads. */
    static JsonObject beneficiaryOtp(Map<String, String> p, String kind) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject r = remitterById(p.getOrDefault("remitter_id", ""));
        JsonObject b = r == null ? null : beneficiary(r, p.getOrDefault("beneficiary_id", ""));
        JsonObject data = new JsonObject();
        data.addProperty("referenceKey", r == null ? "" : latestKey.getOrDefault(s(r, "mobile"), ""));
        data.addProperty("otpReference", "");
        data.addProperty("otp", "1");
        JsonObject out;
        if (b == null) {
            out = reply("FAILED", "Beneficiary not found");
        } else {
            BackendServer.Otp otp = issueOtp(kind + s(r, "id") + ":" + s(b, "id"), s(r, "mobile"));
            data.addProperty("otpReference", otp.hash);
            out = reply("OTP", "OTP sent to the remitter's mobile " + BackendServer.mask(s(r, "mobile")));
        }
        out.add("data", data);
        return out;
    }

    static JsonObject removeBeneficiary(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject r = remitterById(p.getOrDefault("remitter_id", ""));
        JsonObject b = r == null ? null : beneficiary(r, p.getOrDefault("beneficiary_id", ""));
        if (b == null) {
            return reply("FAILED", "Beneficiary not found");
        }
        String error = checkOtp("del:" + s(r, "id") + ":" + s(b, "id"), p.getOrDefault("otp", ""), null);
        if (error != null) {
            return reply("FAILED", error);
        }
        r.getAsJsonArray("beneficiaries").remove(b);
        return reply("TXN", "Beneficiary " + s(b, "name") + " is deleted");
    }

    // ---- transfers and refunds ----

    static JsonObject txnOtp(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject r = bySession(p.get(ApiConfig.referenceKeyName));
        if (r == null || !s(r, "mobile").equals(p.getOrDefault(ApiConfig.mobileKey, ""))) {
            return reply("IST", "Remitter session expired. Please search the remitter again");
        }
        issueOtp("txn:" + s(r, "id"), s(r, "mobile"));
        JsonObject data = new JsonObject();
        data.addProperty("referenceKey", p.get(ApiConfig.referenceKeyName));
        JsonObject out = reply("OTP", "OTP sent to the remitter's mobile " + BackendServer.mask(s(r, "mobile")));
        out.add("data", data);
        return out;
    }

    static JsonObject paymentReply(String status, String remark) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("remark", remark);
        return out;
    }

    /** Operator 503: field1 is the beneficiary (JSON, with otp and referenceKey), field2 the mode. */
    static JsonObject transfer(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        JsonObject r = remitters.get(p.getOrDefault(ApiConfig.mnKey, ""));
        JsonObject request;
        try {
            request = JsonParser.parseString(p.getOrDefault(ApiConfig.field1Key, "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return paymentReply(ApiConfig.statusFailed, "Invalid beneficiary");
        }
        JsonObject b = r == null ? null : beneficiary(r, s(request, "id"));
        if (b == null || !s(b, "status").equals("1")) {
            return paymentReply(ApiConfig.statusFailed, "Beneficiary not found or not verified");
        }
        JsonObject settings = seed.getAsJsonObject("settings").getAsJsonObject("ipaydmr");
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.amountKey, ""));
        } catch (NumberFormatException e) {
            return paymentReply(ApiConfig.statusFailed, "Enter a valid amount");
        }
        String mode = p.getOrDefault(ApiConfig.field2Key, "");
        double charge = num(data(), "transferCharge");
        String error = !"503".equals(p.get(ApiConfig.opKey)) ? "Unknown service"
                : !mode.equals("IMPS") && !mode.equals("NEFT") ? "Choose IMPS or NEFT"
                : amount < num(settings, "minamt") ? s(settings, "displaymessage")
                : amount > num(settings, "maxamt") ? s(settings, "validationmessage")
                : amount > limit() - consumed(r) ? "Monthly limit exceeded. Available " + money(limit() - consumed(r)) : null;
        if (error == null && p.containsKey(ApiConfig.pinKey) && !p.get(ApiConfig.pinKey).equals(s(u, "pin"))) {
            error = "Invalid Pin!";
        }
        if (error == null && s(r, "txnOtp").equals("true")) {
            error = checkOtp("txn:" + s(r, "id"), s(request, "otp"), null);
        }
        if (error == null && num(u, "dmrbalance") < amount + charge) {
            error = "Insufficient DMR wallet balance";
        }
        if (error != null) {
            return paymentReply(ApiConfig.statusFailed, error);
        }
        JsonObject bank = bank(s(b, "bankid"));
        boolean down = s(bank, "is_down").equals("1");
        u.addProperty("dmrbalance", num(u, "dmrbalance") - amount - charge);
        JsonObject t = new JsonObject();
        t.addProperty("id", "T" + hex(4).toUpperCase(Locale.ROOT));
        t.addProperty("userid", s(u, "userid"));
        t.addProperty("type", "DMT");
        t.addProperty("providername", s(bank, "bank_name"));
        t.addProperty("number", s(b, "account"));
        t.addProperty("ifsc", s(b, "ifsc"));
        t.addProperty("bene_name", s(b, "name"));
        t.addProperty("remitter", s(r, "mobile"));
        t.addProperty("remitterid", s(r, "id"));
        t.addProperty("mode", mode);
        t.addProperty("amount", amount);
        t.addProperty("charge", charge);
        t.addProperty("optranid", down ? "" : mode + hex(3).toUpperCase(Locale.ROOT));
        t.addProperty("status", down ? ApiConfig.statusFailed : ApiConfig.statusSuccess);
        t.addProperty("timestamp", now());
        transactions.add(t);
        if (down) {
            return paymentReply(ApiConfig.statusFailed, s(bank, "bank_name") + " did not accept the transfer " + s(t, "id")
                    + ". The amount can be refunded to the wallet.");
        }
        b.addProperty("last_success_date", now());
        b.addProperty("last_success_name", s(b, "name"));
        b.addProperty("last_success_imps", s(t, "optranid"));
        return paymentReply(ApiConfig.statusSuccess, "Rs " + money(amount) + " sent to " + s(b, "name") + " by " + mode
                + ". Bank RRN " + s(t, "optranid"));
    }

    static JsonObject failedTransfer(JsonObject u, String id) {
        for (JsonObject t : transactions) {
            if (s(t, "id").equals(id) && s(t, "type").equals("DMT") && s(t, "userid").equals(s(u, "userid"))
                    && s(t, "status").equals(ApiConfig.statusFailed) && !t.has("refunded")) {
                return t;
            }
        }
        return null;
    }

    static JsonObject refundOtp(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        JsonObject t = failedTransfer(u, p.getOrDefault(ApiConfig.txnIdKey, ""));
        if (t == null) {
            return reply("FAILED", "No refundable transfer " + p.getOrDefault(ApiConfig.txnIdKey, ""));
        }
        issueOtp("refund:" + s(t, "id"), s(t, "remitter"));
        return reply("TXN", "OTP sent to the remitter's mobile " + BackendServer.mask(s(t, "remitter")));
    }

    static JsonObject refund(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        JsonObject t = failedTransfer(u, p.getOrDefault(ApiConfig.txnIdKey, ""));
        if (t == null) {
            return reply("FAILED", "No refundable transfer " + p.getOrDefault(ApiConfig.txnIdKey, ""));
        }
        String error = checkOtp("refund:" + s(t, "id"), p.getOrDefault("otp", ""), null);
        if (error != null) {
            return reply("FAILED", error);
        }
        double back = num(t, "amount") + num(t, "charge");
        u.addProperty("dmrbalance", num(u, "dmrbalance") + back);
        t.addProperty("refunded", true);
        t.addProperty("status", ApiConfig.statusRefund);
        return reply("TXN", "Rs " + money(back) + " refunded to your DMR wallet");
    }

    // ---- agent onboarding and Aadhaar eKYC ----

    /** Agent KYC form: an outlet is created for the user (the details are kept on the user); eKYC follows. */
    static JsonObject onboard(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        String aadhaar = p.getOrDefault(ApiConfig.aadhaarNumberKey, "").trim();
        String pan = p.getOrDefault(ApiConfig.panCardKey, "").trim().toUpperCase(Locale.ROOT);
        String ifsc = p.getOrDefault(ApiConfig.bankIfscKey, "").trim().toUpperCase(Locale.ROOT);
        String error = !aadhaar.matches("[2-9]\\d{11}") ? "Enter a valid Aadhaar number"
                : !pan.matches("[A-Z]{5}\\d{4}[A-Z]") ? "Enter a valid PAN"
                : !p.getOrDefault(ApiConfig.mobileKey, "").matches("\\d{10}") ? "Enter a valid mobile number"
                : !p.getOrDefault(ApiConfig.bankAccountNoKey, "").trim().matches("\\d{9,18}") ? "Enter a valid account number"
                : !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? "Enter a valid IFSC code"
                : p.getOrDefault(ApiConfig.nameKey, "").trim().isEmpty() ? "Enter your name" : null;
        if (error != null) {
            return reply("FAILED", error);
        }
        if (!s(u, "outletid").isEmpty()) {
            return reply("FAILED", "Outlet " + s(u, "outletid") + " is already registered");
        }
        u.addProperty("outletid", String.valueOf(70000 + nextId++));
        u.addProperty("aadhaar", aadhaar);
        u.addProperty("pancard", pan);
        u.addProperty("ekyc", false);
        JsonObject data = new JsonObject();
        data.addProperty("outletId", s(u, "outletid"));
        JsonObject out = reply("TXN", "Outlet " + s(u, "outletid") + " created. Complete the Aadhaar eKYC");
        out.add("data", data);
        return out;
    }

    /** What the outlet still needs: its eKYC (with a reference key for the capture) or nothing. */
    static JsonObject kycStatus(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        if (s(u, "outletid").isEmpty() || !s(u, "outletid").equals(p.getOrDefault(ApiConfig.outletIdKey, ""))) {
            return reply("FAILED", "Outlet not found. Please complete the KYC form first");
        }
        JsonObject data = new JsonObject();
        data.addProperty("outletId", s(u, "outletid"));
        boolean done = BackendServer.bool(u, "ekyc");
        data.addProperty("action", done ? "NO-ACTION-REQUIRED" : "ACTION-REQUIRED");
        if (!done) {
            String key = hex(8);
            u.addProperty("ekycreference", key);
            data.addProperty("referenceKey", key);
            data.addProperty("pidOptionWadh", EKYC_WADH);
        }
        JsonObject out = reply("TXN", done ? "eKYC is complete" : "Aadhaar eKYC is required");
        out.add("data", data);
        return out;
    }

    /** The capture (PID data) of the outlet's Aadhaar holder completes the eKYC. */
    static JsonObject biometricKyc(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        String error = s(u, "ekycreference").isEmpty() || !s(u, "ekycreference").equals(p.get(ApiConfig.referenceKeyName))
                ? "eKYC session expired. Please try again"
                : !s(u, "aadhaar").equals(p.getOrDefault(ApiConfig.aadhaarNumberKey, "")) ? "Aadhaar number does not match the outlet"
                : !p.getOrDefault(ApiConfig.captureDataKey, "").contains("<PidData") ? "Capture data is not valid PID data" : null;
        if (error != null) {
            return reply("FAILED", error);
        }
        u.addProperty("ekyc", true);
        u.remove("ekycreference");
        return reply("SUCCESS", "Aadhaar eKYC of outlet " + s(u, "outletid") + " is complete");
    }

    // ---- settlement ----

    static JsonObject settlementList(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : settlementAccounts) {
            if (s(e.getAsJsonObject(), "userid").equals(s(u, "userid"))) {
                list.add(e);
            }
        }
        JsonObject r = reply("SUCCESS", list.size() + " account(s)");
        r.add("data", list);
        return r;
    }

    static JsonObject account(JsonObject u, String id) {
        for (JsonElement e : settlementAccounts) {
            if (s(e.getAsJsonObject(), "userid").equals(s(u, "userid")) && s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject addSettlementAccount(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        String number = p.getOrDefault(ApiConfig.accountNoKey, "").trim();
        String ifsc = p.getOrDefault(ApiConfig.dmtIfscKey, "").trim().toUpperCase(Locale.ROOT);
        JsonObject bank = null;
        for (JsonElement e : data().getAsJsonArray("banks")) {
            if (ifsc.startsWith(s(e.getAsJsonObject(), "prefix"))) {
                bank = e.getAsJsonObject();
            }
        }
        String error = !number.matches("\\d{9,18}") ? "Enter a valid account number (9 to 18 digits)" : ifscError(ifsc, bank);
        for (JsonElement e : settlementAccounts) {
            JsonObject a = e.getAsJsonObject();
            if (error == null && s(a, "userid").equals(s(u, "userid")) && s(a, "accountno").equals(number)) {
                error = "Account " + number + " is already added";
            }
        }
        if (error != null) {
            return reply("FAILED", error);
        }
        JsonObject a = new JsonObject();
        a.addProperty("userid", s(u, "userid"));
        a.addProperty("id", newId("S"));
        a.addProperty("bank", s(bank, "bank_name"));
        a.addProperty("accountno", number);
        a.addProperty("ifsc", ifsc);
        settlementAccounts.add(a);
        return reply("SUCCESS", "Settlement account " + number + " added");
    }

    static JsonObject deleteSettlementAccount(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        JsonObject a = account(u, p.getOrDefault(ApiConfig.idKey, ""));
        if (a == null) {
            return reply("FAILED", "Account not found");
        }
        settlementAccounts.remove(a);
        return reply("SUCCESS", "Settlement account " + s(a, "accountno") + " deleted");
    }

    /** Moves the amount out of the main wallet to the account (type WITHDRAW, shown in the withdraw report). */
    static JsonObject settle(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        JsonObject a = account(u, p.getOrDefault(ApiConfig.beneIdKey, ""));
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.amountKey, ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String mode = p.getOrDefault(ApiConfig.modeKey, "");
        String error = a == null ? "Account not found" : amount <= 0 ? "Enter a valid amount"
                : !mode.matches("IMPS|NEFT|RTGS|UPI") ? "Choose the transfer mode"
                : amount > num(u, "balance") ? "Insufficient wallet balance" : null;
        if (error != null) {
            return reply("FAILED", error);
        }
        u.addProperty("balance", num(u, "balance") - amount);
        JsonObject t = new JsonObject();
        t.addProperty("id", "T" + hex(4).toUpperCase(Locale.ROOT));
        t.addProperty("userid", s(u, "userid"));
        t.addProperty("type", "WITHDRAW");
        t.addProperty("providername", s(a, "bank"));
        t.addProperty("number", s(a, "accountno"));
        t.addProperty("ifsc", s(a, "ifsc"));
        t.addProperty("bene_name", s(u, "firstname") + " " + s(u, "lastname"));
        t.addProperty("mode", mode);
        t.addProperty("amount", amount);
        t.addProperty("optranid", mode + hex(3).toUpperCase(Locale.ROOT));
        t.addProperty("status", ApiConfig.statusSuccess);
        t.addProperty("timestamp", now());
        transactions.add(t);
        return reply("SUCCESS", "Rs " + money(amount) + " settled to " + s(a, "bank") + " A/C " + s(a, "accountno")
                + " by " + mode + ". Balance Rs " + money(num(u, "balance")));
    }
}
