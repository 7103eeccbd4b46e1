// Stand-in for the app's backend report endpoints (not available here): lists and sums what BackendServer recorded.
package backend;

import static backend.BackendServer.invalidSession;
import static backend.BackendServer.money;
import static backend.BackendServer.num;
import static backend.BackendServer.reply;
import static backend.BackendServer.s;
import static backend.BackendServer.transactions;
import static backend.BackendServer.users;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.config2.ApiConfig;

/**
 * Reports over BackendServer.transactions, the one record of money moved. A record names its user
 * (userid), type, providername, number, amount, status and timestamp ("yyyy-MM-dd HH:mm:ss"), and may
 * name wallet ("main" or "dmr"; a DMT record defaults to "dmr"), comm, charge, optranid and the fields
 * of its kind (ifsc, bene_name, card, mode, ...). A FUND TRANSFER moves amount from userid to the user
 * named in number; a failed DMT stays debited until refunded (status REFUND). A complaint is kept in its
 * record (complaint, complaintstatus "0" = open, as the app reads it). A seeded record may give daysAgo
 * and time instead of a timestamp. Balances are the users' current ones; a balance at an earlier moment
 * is the current one less what came after.
 */
public class ReportHandlers {

    static final String[] CREDITS = {"ADD MONEY", "AEPS", "MATM", "UPIATM"};

    /** One change of a user's wallet made by a record: kind is add, transfer, recharge, refund, commission or surcharge. */
    static class Effect {
        JsonObject record;
        String kind;
        double amount;

        Effect(JsonObject record, String kind, double amount) {
            this.record = record;
            this.kind = kind;
            this.amount = amount;
        }
    }

    /** The answer for a report path, or null when the path is not a report. */
    static String route(String name, Map<String, String> p) {
        switch (name) {
            case "transactions": return history(p, "main");
            case "transactions-dmr": return history(p, "dmr");
            case "complaint": return complaint(p);
            case "todays-report": return ledger(p, "main");
            case "todays-report-dmr": return ledger(p, "dmr");
            case "fund-transfer-statement": return funds(p, "main", true);
            case "fund-transfer-statement-dmr": return funds(p, "dmr", true);
            case "fund-received-statement": return funds(p, "main", false);
            case "fund-received-statement-dmr": return funds(p, "dmr", false);
            case "ipay-dmr-history-list": return kindList(p, "DMT");
            case "wallet-withdraw-history": return kindList(p, "WITHDRAW");
            case "trans-search": return search(p);
            case "downline-users": return downlineUsers(p);
            case "downline-transactions": return downline(p);
            case "aeps-txns": return micro(p, "AEPS");
            case "matm-txns": return micro(p, "MATM");
            case "upi-atm-report": return upiAtm(p);
            default: return null;
        }
    }

    /** Seeded records dated relative to the day the server loads: daysAgo (and time) become a timestamp. */
    static void resolveDates(List<JsonObject> records) {
        for (JsonObject t : records) {
            if (t.has("daysAgo")) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -t.get("daysAgo").getAsInt());
                String time = t.has("time") ? s(t, "time") : "10:00:00";
                t.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime()) + " " + time);
            }
        }
    }

    // ---- the ledger ----

    static String wallet(JsonObject t) {
        return t.has("wallet") ? s(t, "wallet") : s(t, "type").equals("DMT") ? "dmr" : "main";
    }

    static boolean isCredit(JsonObject t) {
        return List.of(CREDITS).contains(s(t, "type"));
    }

    /** What the record did to the user's wallet. */
    static List<Effect> effects(JsonObject t, String userid, String wallet) {
        List<Effect> list = new ArrayList<>();
        String status = s(t, "status");
        double amount = num(t, "amount");
        boolean awaitsRefund = s(t, "type").equals("DMT") && !t.has("refunded");
        if (!wallet(t).equals(wallet) || (status.equals(ApiConfig.statusFailed) && !awaitsRefund)) {
            return list;
        }
        if (s(t, "type").equals("FUND TRANSFER")) {
            if (s(t, "userid").equals(userid)) {
                list.add(new Effect(t, "transfer", -amount));
            }
            if (s(t, "number").equals(userid)) {
                list.add(new Effect(t, "add", amount));
            }
            return list;
        }
        if (!s(t, "userid").equals(userid)) {
            return list;
        }
        if (isCredit(t)) {
            if (!status.equals(ApiConfig.statusSuccess)) {
                return list;
            }
            list.add(new Effect(t, "add", amount));
        } else if (s(t, "type").equals("WITHDRAW")) {
            list.add(new Effect(t, "transfer", -amount));
        } else {
            list.add(new Effect(t, "recharge", -amount));
            if (status.equals(ApiConfig.statusRefund)) {
                list.add(new Effect(t, "refund", amount));
                return list;
            }
            list.add(new Effect(t, "surcharge", -num(t, "charge")));
        }
        list.add(new Effect(t, "commission", num(t, "comm")));
        return list;
    }

    /** The user's wallet changes, oldest first (records of the same second in the order recorded). */
    static List<Effect> ledgerOf(String userid, String wallet) {
        List<Effect> list = new ArrayList<>();
        for (JsonObject t : transactions) {
            list.addAll(effects(t, userid, wallet));
        }
        list.sort((a, b) -> s(a.record, "timestamp").compareTo(s(b.record, "timestamp")));
        return list;
    }

    static double current(JsonObject u, String wallet) {
        return num(u, wallet.equals("dmr") ? "dmrbalance" : "balance");
    }

    /** The wallet's balance right after the record: the current one less what came later. */
    static double balanceAfter(JsonObject u, String wallet, JsonObject record) {
        String at = s(record, "timestamp");
        double balance = current(u, wallet);
        for (Effect e : ledgerOf(s(u, "userid"), wallet)) {
            int order = s(e.record, "timestamp").compareTo(at);
            if (order > 0 || (order == 0 && position(e.record) > position(record))) {
                balance -= e.amount;
            }
        }
        return balance;
    }

    static int position(JsonObject record) {
        for (int i = 0; i < transactions.size(); i++) {
            if (transactions.get(i) == record) {
                return i;
            }
        }
        return -1;
    }

    /** Opening, movements by kind and closing of the wallet over the days asked for. */
    static String ledger(Map<String, String> p, String wallet) {
        JsonObject u = BackendServer.user(p);
        String[] range = range(p);
        if (refusal(u, range) != null) {
            return refusal(u, range);
        }
        double opening = current(u, wallet), closing = opening;
        Map<String, Double> sums = new java.util.HashMap<>();
        for (Effect e : ledgerOf(s(u, "userid"), wallet)) {
            String at = s(e.record, "timestamp");
            if (at.compareTo(range[0]) >= 0) {
                opening -= e.amount;
            }
            if (at.compareTo(range[1]) > 0) {
                closing -= e.amount;
            } else if (at.compareTo(range[0]) >= 0) {
                sums.merge(e.kind, e.amount, Double::sum);
            }
        }
        double expected = opening;
        for (double v : sums.values()) {
            expected += v;
        }
        JsonObject r = new JsonObject();
        r.addProperty("user", s(u, "firstname") + " " + s(u, "lastname") + " (" + s(u, "userid") + ")");
        r.addProperty("Rolename", BackendServer.roleName(s(u, "role")));
        r.addProperty("openingbal", money(opening));
        r.addProperty("addbalance", money(sums.getOrDefault("add", 0.0)));
        r.addProperty("baltransfer", money(0 - sums.getOrDefault("transfer", 0.0)));
        r.addProperty("addoldrefund", money(sums.getOrDefault("refund", 0.0)));
        r.addProperty("commission", money(sums.getOrDefault("commission", 0.0)));
        r.addProperty("surcharge", money(0 - sums.getOrDefault("surcharge", 0.0)));
        r.addProperty("totalrecharge", money(0 - sums.getOrDefault("recharge", 0.0)));
        r.addProperty("closingbalance", money(closing));
        r.addProperty("expectedclosing", money(expected));
        r.addProperty("diff", money(closing - expected));
        return r.toString();
    }

    // ---- lists ----

    /** The user's records in the wallet for the days asked for, newest first, by number and status, one page. */
    static String history(Map<String, String> p, String wallet) {
        JsonObject u = BackendServer.user(p);
        String[] range = range(p);
        if (refusal(u, range) != null) {
            return refusal(u, range);
        }
        String number = p.getOrDefault(ApiConfig.mnKey, "").trim();
        String status = p.getOrDefault(ApiConfig.statusKey, "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : newestFirst(range)) {
            String mine = s(t, "userid").equals(s(u, "userid")) ? rowStatus(t)
                    : s(t, "type").equals("FUND TRANSFER") && s(t, "number").equals(s(u, "userid")) ? ApiConfig.txnTypeAddBalance : null;
            if (mine == null || !wallet(t).equals(wallet) || (isCredit(t) && !s(t, "status").equals(ApiConfig.statusSuccess)) || (!number.isEmpty() && !s(t, "number").equals(number))
                    || (!status.isEmpty() && !mine.equals(status))) {
                continue;
            }
            JsonObject o = new JsonObject();
            boolean service = !isCredit(t) && !mine.equals(ApiConfig.txnTypeAddBalance) && !s(t, "type").equals("WITHDRAW")
                    && !s(t, "type").equals("FUND TRANSFER");
            boolean complainable = service && (mine.equals(ApiConfig.statusSuccess) || mine.equals(ApiConfig.statusPending));
            o.addProperty("summary", summary(t));
            o.addProperty("deduction", money(num(t, "amount") + num(t, "charge") - num(t, "comm")));
            o.addProperty("amt", money(num(t, "amount")));
            o.addProperty("comm", num(t, "comm") == 0 ? "" : money(num(t, "comm")));
            o.addProperty("balance", money(balanceAfter(u, wallet, t)));
            o.addProperty("status", mine);
            o.addProperty("timestamp", iso(t));
            o.addProperty("isrefundrequest", String.valueOf(t.has("complaint")));
            o.addProperty("isrefundprocessed", s(t, "complaintstatus"));
            o.addProperty("opname", s(t, "providername"));
            o.addProperty("mn", s(t, "number"));
            o.addProperty("tranid", s(t, "id"));
            o.addProperty("optranid", s(t, "optranid"));
            o.addProperty("enablecomplaint", String.valueOf(complainable));
            o.addProperty("serviceproviderid", s(t, "providername"));
            o.addProperty("providertype", s(t, "type"));
            rows.add(o);
        }
        return page(rows, p).toString();
    }

    static String rowStatus(JsonObject t) {
        return s(t, "type").equals("FUND TRANSFER") ? "TRANSFER" : isCredit(t) ? ApiConfig.txnTypeAddBalance : s(t, "status");
    }

    static String summary(JsonObject t) {
        String type = s(t, "type");
        if (type.equals("FUND TRANSFER")) {
            return "Fund transfer of Rs " + money(num(t, "amount")) + " from " + s(t, "userid") + " to " + s(t, "number");
        }
        String label = Map.of("RECHARGE", "Recharge", "DMT", "Money transfer", "AEPS", "AEPS cash withdrawal",
                "MATM", "mATM cash withdrawal", "UPIATM", "UPI ATM cash withdrawal", "WITHDRAW", "Withdrawal").getOrDefault(type, type);
        String status = Map.of(ApiConfig.statusSuccess, "is successful", ApiConfig.statusFailed, "failed",
                ApiConfig.statusPending, "is pending", ApiConfig.statusRefund, "was refunded").getOrDefault(s(t, "status"), s(t, "status"));
        return label + " of Rs " + money(num(t, "amount")) + (s(t, "number").isEmpty() ? "" : " for " + s(t, "number"))
                + " (" + s(t, "providername") + ") " + status;
    }

    /** A refund complaint on one of the user's successful or pending service records. */
    static String complaint(Map<String, String> p) {
        JsonObject u = BackendServer.user(p);
        if (u == null) {
            return invalidSession().toString();
        }
        String id = p.getOrDefault(ApiConfig.reqIdKey, "");
        for (JsonObject t : transactions) {
            if (s(t, "id").equals(id) && s(t, "userid").equals(s(u, "userid"))) {
                if (t.has("complaint")) {
                    return reply("FAILED", "A complaint for transaction " + id + " is already registered").toString();
                }
                if (!s(t, "status").equals(ApiConfig.statusSuccess) && !s(t, "status").equals(ApiConfig.statusPending)) {
                    return reply("FAILED", "No complaint can be raised on a " + s(t, "status").toLowerCase(Locale.ROOT) + " transaction").toString();
                }
                t.addProperty("complaint", p.getOrDefault(ApiConfig.reasonKey, ""));
                t.addProperty("complaintstatus", "0");
                return reply("SUCCESS", "Complaint registered for transaction " + id).toString();
            }
        }
        return reply("FAILED", "Transaction " + id + " not found").toString();
    }

    /** Funds the user sent (or received) in the wallet over the days asked for. */
    static String funds(Map<String, String> p, String wallet, boolean sent) {
        JsonObject u = BackendServer.user(p);
        String[] range = range(p);
        if (refusal(u, range) != null) {
            return refusal(u, range);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : newestFirst(range)) {
            if (!s(t, "type").equals("FUND TRANSFER") || !wallet(t).equals(wallet)
                    || !s(t, sent ? "userid" : "number").equals(s(u, "userid"))) {
                continue;
            }
            JsonObject other = users.get(s(t, sent ? "number" : "userid"));
            String otherName = other == null ? "" : s(other, "firstname") + " " + s(other, "lastname");
            JsonObject o = new JsonObject();
            o.addProperty("CREDIT", sent ? "" : money(num(t, "amount")));
            o.addProperty("DEBIT", sent ? money(num(t, "amount")) : "");
            o.addProperty("UserId", s(t, sent ? "number" : "userid"));
            o.addProperty("Balance", money(balanceAfter(u, wallet, t)));
            o.addProperty("paymentinfo", s(t, "remark"));
            o.addProperty("tranid", s(t, "id"));
            o.addProperty("timestamp", iso(t));
            o.addProperty("PaymentMode", t.has("mode") ? s(t, "mode") : "Wallet");
            o.addProperty("UserName", s(t, "number"));
            o.addProperty("FirstName", otherName);
            o.addProperty("paymentby", otherName + " (" + s(t, "userid") + ")");
            rows.add(o);
        }
        return page(rows, p).toString();
    }

    /** Money transfers (DMT) or wallet withdrawals of the user over the days asked for. */
    static String kindList(Map<String, String> p, String type) {
        JsonObject u = BackendServer.user(p);
        String[] range = range(p);
        if (refusal(u, range) != null) {
            return refusal(u, range);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject t : newestFirst(range)) {
            if (!s(t, "type").equals(type) || !s(t, "userid").equals(s(u, "userid"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("acno", s(t, "number"));
            o.addProperty("ifsc", s(t, "ifsc"));
            o.addProperty("bank", s(t, "providername"));
            o.addProperty("optxn", s(t, "optranid"));
            o.addProperty("status", s(t, "status"));
            o.addProperty("amount", money(num(t, "amount")));
            o.addProperty("timestamp", iso(t));
            o.addProperty("tranid", s(t, "id"));
            o.addProperty("ipay_id", s(t, "optranid"));
            o.addProperty("cust_id", s(t, "remitter"));
            o.addProperty("type", t.has("mode") ? s(t, "mode") : "IMPS");
            o.addProperty("bene_name", s(t, "bene_name"));
            o.addProperty("opcode", s(t, "mode"));
            o.addProperty("source", "APP");
            o.addProperty("dmttxnid", s(t, "id"));
            o.addProperty("groupid", s(t, "id"));
            o.addProperty("uniquetxnid", s(t, "optranid"));
            o.addProperty("allowrefund", String.valueOf(s(t, "status").equals(ApiConfig.statusFailed) && !t.has("refunded")));
            rows.add(o);
        }
        return rows.toString();
    }

    /** Every record of the user made for the mobile or account number, newest first. */
    static String search(Map<String, String> p) {
        JsonObject u = BackendServer.user(p);
        if (u == null) {
            return invalidSession().toString();
        }
        String number = p.getOrDefault(ApiConfig.mnKey, "").trim();
        if (number.isEmpty()) {
            return reply("FAILED", "Enter a mobile or account number").toString();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject t : newestFirst(null)) {
            if (s(t, "userid").equals(s(u, "userid")) && s(t, "number").equals(number)) {
                JsonObject o = new JsonObject();
                o.addProperty("providername", s(t, "providername"));
                o.addProperty("mn", s(t, "number"));
                o.addProperty("amt", money(num(t, "amount")));
                o.addProperty("optranid", s(t, "optranid"));
                o.addProperty("status", s(t, "status"));
                o.addProperty("timestamp", iso(t));
                o.addProperty("isrefundrequest", String.valueOf(t.has("complaint")));
                o.addProperty("isrefundprocessed", s(t, "complaintstatus"));
                o.addProperty("reqid", s(t, "id"));
                o.addProperty("tranid", s(t, "id"));
                rows.add(o);
            }
        }
        return rows.toString();
    }

    // ---- downline ----

    /** Users below the user, at any depth. */
    static List<JsonObject> downlineOf(String userid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject other : users.values()) {
            if (s(other, "parent").equals(userid)) {
                list.add(other);
                list.addAll(downlineOf(s(other, "userid")));
            }
        }
        return list;
    }

    /** The user and the users below. */
    static List<JsonObject> network(JsonObject u) {
        List<JsonObject> list = downlineOf(s(u, "userid"));
        list.add(u);
        return list;
    }

    static String downlineUsers(Map<String, String> p) {
        JsonObject u = BackendServer.user(p);
        if (u == null) {
            return invalidSession().toString();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject d : downlineOf(s(u, "userid"))) {
            JsonObject o = new JsonObject();
            o.addProperty("username", s(d, "userid"));
            o.addProperty("name", s(d, "firstname") + " " + s(d, "lastname") + " (" + s(d, "userid") + ")");
            rows.add(o);
        }
        return rows.toString();
    }

    /** A downline user's records over the days asked for. */
    static String downline(Map<String, String> p) {
        JsonObject u = BackendServer.user(p);
        String[] range = range(p);
        if (refusal(u, range) != null) {
            return refusal(u, range);
        }
        String username = p.getOrDefault(ApiConfig.usernameKey, "");
        if (username.isEmpty()) {
            return "[]";
        }
        JsonObject d = null;
        for (JsonObject other : downlineOf(s(u, "userid"))) {
            d = s(other, "userid").equals(username) ? other : d;
        }
        if (d == null) {
            return reply("FAILED", "User " + username + " is not in your downline").toString();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : newestFirst(range)) {
            if (!s(t, "userid").equals(username)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("username", username);
            o.addProperty("uname", s(d, "firstname") + " " + s(d, "lastname"));
            o.addProperty("amountcharged", money(num(t, "amount") + num(t, "charge") - num(t, "comm")));
            o.addProperty("mn", s(t, "number"));
            o.addProperty("amt", money(num(t, "amount")));
            o.addProperty("status", s(t, "status"));
            o.addProperty("providername", s(t, "providername"));
            o.addProperty("providertype", s(t, "type"));
            o.addProperty("optranid", s(t, "optranid"));
            o.addProperty("timestamp", iso(t));
            o.addProperty("reqid", s(t, "id"));
            o.addProperty("tranid", s(t, "id"));
            rows.add(o);
        }
        return page(rows, p).toString();
    }

    // ---- AEPS, mATM and UPI ATM ----

    /** AEPS or mATM transactions of the user and the user's downline. */
    static String micro(Map<String, String> p, String type) {
        JsonObject u = BackendServer.user(p);
        String[] range = range(p);
        if (refusal(u, range) != null) {
            return refusal(u, range);
        }
        JsonArray data = new JsonArray();
        for (JsonObject t : newestFirst(range)) {
            JsonObject by = users.get(s(t, "userid"));
            if (!s(t, "type").equals(type) || by == null || !network(u).contains(by)) {
                continue;
            }
            String status = s(t, "status");
            JsonObject o = new JsonObject();
            o.addProperty("username", s(by, "userid"));
            o.addProperty("FirstName", s(by, "firstname"));
            o.addProperty("MiddleName", "");
            o.addProperty("LastName", s(by, "lastname"));
            o.addProperty("outletname", s(by, "outletname"));
            o.addProperty("id", s(t, "id"));
            o.addProperty("amt", money(num(t, "amount")));
            o.addProperty("settledamt", status.equals(ApiConfig.statusSuccess) ? money(num(t, "amount")) : "0.00");
            o.addProperty("ogstatus", status.equals(ApiConfig.statusSuccess) ? "1" : status.equals(ApiConfig.statusFailed) ? "2" : "0");
            o.addProperty("status", status);
            o.addProperty("pgrefno", s(t, "optranid"));
            o.addProperty("aeps_matm_bank", s(t, "providername"));
            o.addProperty("aeps_aadhaar_matm_card", s(t, "card"));
            o.addProperty("aeps_matm_type", s(t, "mode"));
            o.addProperty("aeps_matm_mobile", s(t, "number"));
            o.addProperty("ist", iso(t));
            o.addProperty("comm", money(num(t, "comm")));
            o.addProperty("pgmode", type);
            o.addProperty("pgname", s(t, "providername"));
            o.addProperty("uname", s(by, "mobile"));
            o.addProperty("timestamp", iso(t));
            o.addProperty("declinereason", s(t, "reason"));
            o.addProperty("printurl", ApiConfig.receiptUrl + s(t, "id"));
            o.addProperty("pdfurl", ApiConfig.receiptUrl + s(t, "id") + ApiConfig.pdfTypeSuffix);
            data.add(o);
        }
        JsonObject r = reply("SUCCESS", data.size() + " transaction(s)");
        r.add("data", data);
        return r.toString();
    }

    /** Pages of the UPI ATM orders of the user and the user's downline; the app sends its token as apiToken and dates as yyyy-MM-dd. */
    static String upiAtm(Map<String, String> p) {
        JsonObject u = p.containsKey("apiToken") ? BackendServer.userOf(p.get("apiToken")) : null;
        if (u == null) {
            return invalidSession().toString();
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        String from = p.getOrDefault("dt1", today), to = p.getOrDefault("dt2", today);
        if (!isDay(from) || !isDay(to) || from.compareTo(to) > 0) {
            return reply("FAILED", "Enter valid from and to dates (yyyy-MM-dd)").toString();
        }
        String ref = p.getOrDefault("ref", "");
        int status = Integer.parseInt(p.getOrDefault("status", "-1"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : newestFirst(new String[]{from + " 00:00:00", to + " 23:59:59"})) {
            int code = code(s(t, "status"));
            if (s(t, "type").equals("UPIATM") && network(u).contains(users.get(s(t, "userid"))) && (status == -1 || status == code)
                    && (ref.isEmpty() || s(t, "id").equals(ref) || s(t, "optranid").equals(ref))) {
                JsonObject o = new JsonObject();
                o.addProperty("orderid", s(t, "id"));
                o.addProperty("timestamp", iso(t));
                o.addProperty("amount", num(t, "amount"));
                o.addProperty("status", s(t, "status"));
                o.addProperty("statusCode", code);
                o.addProperty("statusText", s(t, "status").charAt(0) + s(t, "status").substring(1).toLowerCase(Locale.ROOT));
                o.addProperty("product", "UPI ATM");
                o.addProperty("operatorRef", s(t, "optranid"));
                o.addProperty("payerVpa", s(t, "vpa"));
                o.addProperty("payerMobile", s(t, "number"));
                o.addProperty("payerBank", s(t, "providername"));
                o.addProperty("payerAccount", s(t, "card"));
                o.addProperty("receiptUrl", ApiConfig.upiAtmInvoiceUrl + s(t, "id"));
                rows.add(o);
            }
        }
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", "30")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("pagesize", size);
        data.addProperty("total", rows.size());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        data.add("rows", list);
        JsonObject r = reply("SUCCESS", rows.size() + " transaction(s)");
        r.add("data", data);
        return r.toString();
    }

    static boolean isDay(String day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setLenient(false);
        try {
            return format.format(format.parse(day)).equals(day);
        } catch (ParseException e) {
            return false;
        }
    }

        static int code(String status) {
        return status.equals(ApiConfig.statusSuccess) ? 1 : status.equals(ApiConfig.statusFailed) ? 2 : 0;
    }

    // ---- helpers ----

    /** fromdate and todate (dd-MM-yyyy) as the first and last timestamp of the range; null when invalid. */
    /** A list's answer without a session or with a bad date range; null when both are good. */
    static String refusal(JsonObject u, String[] range) {
        return u == null ? invalidSession().toString()
                : range == null ? reply("FAILED", "Enter valid from and to dates (dd-MM-yyyy)").toString() : null;
    }

    static String[] range(Map<String, String> p) {
        SimpleDateFormat in = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ROOT);
        in.setLenient(false);
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        try {
            String from = out.format(in.parse(p.getOrDefault(ApiConfig.fromDateKey, "").trim()));
            String to = out.format(in.parse(p.getOrDefault(ApiConfig.toDateKey, "").trim()));
            return from.compareTo(to) > 0 ? null : new String[]{from + " 00:00:00", to + " 23:59:59"};
        } catch (ParseException e) {
            return null;
        }
    }

    /** The records in the range (all when null), newest first. */
    static List<JsonObject> newestFirst(String[] range) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : transactions) {
            String at = s(t, "timestamp");
            if (range == null || (at.compareTo(range[0]) >= 0 && at.compareTo(range[1]) <= 0)) {
                list.add(0, t);
            }
        }
        list.sort((a, b) -> s(b, "timestamp").compareTo(s(a, "timestamp")));
        return list;
    }

    static String iso(JsonObject t) {
        return s(t, "timestamp").replace(' ', 'T');
    }

    /** The rows from offset, at most rows of them. */
    static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
        int offset = Integer.parseInt(p.getOrDefault(ApiConfig.offsetKey, "0"));
        int count = Integer.parseInt(p.getOrDefault(ApiConfig.rowsKey, String.valueOf(rows.size())));
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(rows.size(), offset + count); i++) {
            list.add(rows.get(i));
        }
        return list;
    }
}
