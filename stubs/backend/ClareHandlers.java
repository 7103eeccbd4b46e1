// Stand-in for the generic dmt* money-transfer part of the app's backend (not available here): beneficiaries, name checks, IMPS/NEFT transfers.
package backend;

import static backend.BackendServer.hex;
import static backend.BackendServer.invalidSession;
import static backend.BackendServer.money;
import static backend.BackendServer.num;
import static backend.BackendServer.s;
import static backend.BackendServer.seed;
import static backend.BackendServer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config2.ApiConfig;

/**
 * The dmt-* endpoints, read from app.payment's requesters: lists are JSON arrays, the others reply
 * {"status", "remark"} (and "acname" for a name check). Beneficiaries and transfers live in memory; the bank's
 * account holders and UPI ids come from seed.json "clare".
 */
public class ClareHandlers {
    static JsonObject loadedFrom;
    static List<JsonObject> beneficiaries = new ArrayList<>();
    static List<JsonObject> transfers = new ArrayList<>();
    static int lastId;

    static String route(String name, Map<String, String> p) {
        if (!name.startsWith("dmt-")) {
            return null;
        }
        if (loadedFrom != seed) {
            loadedFrom = seed;
            beneficiaries.clear();
            transfers.clear();
            lastId = 0;
        }
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession().toString();
        }
        String transferer = p.getOrDefault(ApiConfig.transfererKey, "").trim();
        switch (name) {
            case "dmt-beneficiaries": return list(u, transferer).toString();
            case "dmt-add-beneficiary": return add(u, transferer, p).toString();
            case "dmt-delete-beneficiary": return delete(u, p.getOrDefault(ApiConfig.bidKey, "")).toString();
            case "dmt-verify-bank-account":
            case "dmt-verify-upi": return verify(p).toString();
            case "dmt-initiate-imps": return transfer(u, transferer, p).toString();
            case "dmt-transactions": return history(u, transferer).toString();
            default: return null;
        }
    }

    static JsonObject reply(String status, String remark) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("remark", remark);
        return r;
    }

    static JsonArray list(JsonObject u, String transferer) {
        JsonArray out = new JsonArray();
        for (JsonObject b : beneficiaries) {
            if (s(b, "userid").equals(s(u, "userid")) && s(b, "transferer").equals(transferer)) {
                JsonObject o = b.deepCopy();
                o.remove("userid");
                o.remove("transferer");
                out.add(o);
            }
        }
        return out;
    }

    /** The holder's name the bank has for an account (with its IFSC) or a UPI id; "" when unknown. */
    static String holder(String account, String ifsc, String upi) {
        JsonObject clare = seed.getAsJsonObject("clare");
        if (!upi.isEmpty()) {
            return clare.getAsJsonObject("upi").has(upi) ? s(clare.getAsJsonObject("upi"), upi) : "";
        }
        for (JsonElement e : clare.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "acno").equals(account) && s(a, "ifsc").equalsIgnoreCase(ifsc)) {
                return s(a, "name");
            }
        }
        return "";
    }

    static JsonObject verify(Map<String, String> p) {
        String upi = p.getOrDefault(ApiConfig.upiHandleKey, "").trim();
        String account = p.getOrDefault(ApiConfig.dmtAcNoKey, "").trim();
        String ifsc = p.getOrDefault(ApiConfig.dmtIfscKey, "").trim();
        JsonObject r;
        if (p.getOrDefault(ApiConfig.latLongKey, "").isEmpty()) {
            r = reply("FAILED", "Location is required");
        } else if (holder(account, ifsc, upi).isEmpty()) {
            r = reply("FAILED", upi.isEmpty() ? "Account " + account + " not found at " + ifsc : "UPI id " + upi + " not found");
        } else {
            r = reply("SUCCESS", "Name at the bank: " + holder(account, ifsc, upi));
        }
        r.addProperty("acname", holder(account, ifsc, upi));
        return r;
    }

    static JsonObject add(JsonObject u, String transferer, Map<String, String> p) {
        String name = p.getOrDefault(ApiConfig.dmtAcNameKey, "").trim();
        String account = p.getOrDefault(ApiConfig.dmtAcNoKey, "").trim();
        String ifsc = p.getOrDefault(ApiConfig.dmtIfscKey, "").trim().toUpperCase();
        String upi = p.getOrDefault(ApiConfig.upiHandleKey, "").trim();
        String mobile = p.getOrDefault(ApiConfig.beneMobileKey, "").trim();
        if (!transferer.matches("\\d{10}")) {
            return reply("FAILED", "Invalid sender mobile number");
        }
        if (name.isEmpty() || !mobile.matches("\\d{10}")) {
            return reply("FAILED", "Enter the beneficiary's name and a 10-digit mobile number");
        }
        if (upi.isEmpty() && (!account.matches("\\d{9,18}") || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}"))) {
            return reply("FAILED", "Enter a valid account number and IFSC");
        }
        if (!upi.isEmpty() && !upi.matches("[\\w.\\-]+@[\\w]+")) {
            return reply("FAILED", "Enter a valid UPI id");
        }
        for (JsonElement e : list(u, transferer)) {
            JsonObject b = e.getAsJsonObject();
            if (upi.isEmpty() ? s(b, "acno").equals(account) && s(b, "ifsc").equals(ifsc) : s(b, "upihandle").equals(upi)) {
                return reply("FAILED", "Beneficiary already added");
            }
        }
        JsonObject banks = seed.getAsJsonObject("ifscBanks");
        String prefix = ifsc.length() >= 4 ? ifsc.substring(0, 4) : "";
        JsonObject b = new JsonObject();
        b.addProperty("id", String.valueOf(++lastId));
        b.addProperty("userid", s(u, "userid"));
        b.addProperty("transferer", transferer);
        b.addProperty("acname", name);
        b.addProperty("acno", upi.isEmpty() ? account : "");
        b.addProperty("ifsc", upi.isEmpty() ? ifsc : "");
        b.addProperty("mobile", mobile);
        b.addProperty("bankname", !upi.isEmpty() ? "UPI" : banks.has(prefix) ? s(banks, prefix) : prefix);
        b.addProperty("isactive", "1");
        b.addProperty("upihandle", upi);
        beneficiaries.add(b);
        return reply("SUCCESS", "Beneficiary " + name + " added");
    }

    static JsonObject delete(JsonObject u, String bid) {
        for (JsonObject b : beneficiaries) {
            if (s(b, "id").equals(bid) && s(b, "userid").equals(s(u, "userid"))) {
                beneficiaries.remove(b);
                return reply("SUCCESS", "Beneficiary " + s(b, "acname") + " deleted");
            }
        }
        return reply("FAILED", "Beneficiary not found");
    }

    static JsonObject transfer(JsonObject u, String transferer, Map<String, String> p) {
        String pin = p.get(ApiConfig.pinKey);
        if (pin != null && !s(u, "pin").equals(pin)) {
            return reply("FAILED", "Invalid PIN");
        }
        JsonObject bene = null;
        for (JsonObject b : beneficiaries) {
            if (s(b, "id").equals(p.getOrDefault(ApiConfig.bidKey, "")) && s(b, "userid").equals(s(u, "userid"))
                    && s(b, "transferer").equals(transferer)) {
                bene = b;
            }
        }
        if (bene == null) {
            return reply("FAILED", "Beneficiary not found");
        }
        String reqId = p.getOrDefault(ApiConfig.reqIdKey, "");
        for (JsonObject t : transfers) {
            if (s(t, "reqid").equals(reqId)) {
                return reply("FAILED", "Duplicate request");
            }
        }
        JsonObject rules = seed.getAsJsonObject("settings").getAsJsonObject("claredmr");
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.dmtAmountKey, ""));
        } catch (NumberFormatException e) {
            return reply("FAILED", "Enter a valid amount");
        }
        if (amount < num(rules, "minamt") || amount > num(rules, "maxamt")) {
            return reply("FAILED", s(rules, "validationmessage"));
        }
        String type = p.getOrDefault(ApiConfig.typeKey, "");
        if (!s(rules, "transfermodes").contains(type) || type.isEmpty()) {
            return reply("FAILED", "Transfer mode " + type + " is not available");
        }
        String proofType = p.getOrDefault(ApiConfig.idProofTypeKey, "");
        String proof = p.getOrDefault(ApiConfig.idProofNumberKey, "").trim();
        if (!proofType.isEmpty() && proof.isEmpty()) {
            return reply("FAILED", "Enter the " + proofType);
        }
        double cost = amount + num(seed.getAsJsonObject("clare"), "fee");
        if (cost > num(u, "balance")) {
            return reply("FAILED", "Insufficient balance");
        }
        u.addProperty("balance", num(u, "balance") - cost);
        JsonObject t = new JsonObject();
        t.addProperty("userid", s(u, "userid"));
        t.addProperty("transferer", transferer);
        t.addProperty("reqid", reqId);
        t.addProperty("acname", s(bene, "acname"));
        t.addProperty("acno", s(bene, "acno").isEmpty() ? s(bene, "upihandle") : s(bene, "acno"));
        t.addProperty("ifsc", s(bene, "ifsc"));
        t.addProperty("amt", money(amount));
        t.addProperty("yourcost", money(cost));
        // IMPS is credited at once; NEFT waits for the bank's batch (bankResult).
        t.addProperty("status", type.equals("NEFT") ? "PENDING" : "SUCCESS");
        t.addProperty("rrn", type.equals("NEFT") ? "" : hex(6).toUpperCase());
        t.addProperty("idprooftype", proofType);
        t.addProperty("idproofnumber", proof);
        t.addProperty("timestamp", BackendServer.now().replace(' ', 'T'));
        transfers.add(t);
        return reply(s(t, "status"), "₹" + money(amount) + " to " + s(bene, "acname")
                + (type.equals("NEFT") ? " accepted for NEFT" : " sent, RRN " + s(t, "rrn")));
    }

    /** The bank's answer for a pending transfer: credited (with its RRN) or returned, when the wallet is refunded. */
    public static void bankResult(String acno, boolean credited) {
        synchronized (BackendServer.class) {
            for (JsonObject t : transfers) {
                if (s(t, "acno").equals(acno) && s(t, "status").equals("PENDING")) {
                    t.addProperty("status", credited ? "SUCCESS" : "REFUND");
                    t.addProperty("rrn", credited ? hex(6).toUpperCase() : "");
                    JsonObject u = BackendServer.users.get(s(t, "userid"));
                    if (!credited) {
                        u.addProperty("balance", num(u, "balance") + num(t, "yourcost"));
                    }
                }
            }
        }
    }

    static JsonArray history(JsonObject u, String transferer) {
        JsonArray out = new JsonArray();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            JsonObject t = transfers.get(i);
            if (s(t, "userid").equals(s(u, "userid")) && s(t, "transferer").equals(transferer)) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"acname", "acno", "ifsc", "amt", "yourcost", "status", "rrn", "timestamp"}) {
                    o.addProperty(key, s(t, key));
                }
                out.add(o);
            }
        }
        return out;
    }
}
