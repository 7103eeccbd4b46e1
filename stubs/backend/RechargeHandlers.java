// Stand-in for the app's backend recharge endpoints (not available here): operators, plans, DTH look-ups and recharges, from BackendServer's state.
package backend;

import static backend.BackendServer.hex;
import static backend.BackendServer.invalidSession;
import static backend.BackendServer.log;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import app.config2.ApiConfig;

/**
 * Recharges debit the wallet of the operator's provider type and are recorded in BackendServer.transactions
 * (type RECHARGE; the recharge report lists them). The rules are the operator's: number length and data type,
 * amount range; a provider type with "enablepin" (for the user) asks the user's PIN, and a PIN sent must be the user's.
 * Plans, R-offers, DTH subscribers and new-connection packages come from the seed's "recharge" section; a DTH
 * recharge adds to the subscriber's balance there.
 */
public class RechargeHandlers {

    /** The answer for a recharge path, or null when the path is not one of these. */
    static String route(String name, Map<String, String> p) {
        switch (name) {
            case "recharge": return recharge(p).toString();
            case "get-operator": return findOperator(p).toString();
            case "mplan-roffer": return rOffers(p).toString();
            case "mplan-plans": return plans(p).toString();
            case "dth-info": return dthInfo(p).toString();
            case "dth-refresh": return dthRefresh(p).toString();
            case "dth-plan-list": return dthPlans(p).toString();
            case "dth-plans": return packages(p).toString();
            default: return null;
        }
    }

    static JsonObject data() {
        return seed.getAsJsonObject("recharge");
    }

    static JsonObject operator(String code) {
        for (JsonElement e : BackendServer.operators()) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "providercode").equals(code) && s(o, "isenabled").equals("true")) {
                return o;
            }
        }
        return null;
    }

    /** The provider types as the user sees them: a user's "pinservices" ask the transaction PIN there while the user's PIN switch is on. */
    static JsonArray providerTypes(JsonObject u) {
        JsonArray list = seed.getAsJsonArray("providerTypes").deepCopy();
        for (JsonElement e : list) {
            if (u != null && SecurityHandlers.pinOn(u) && u.has("pinservices") && u.getAsJsonArray("pinservices").contains(e.getAsJsonObject().get("providertype"))) {
                e.getAsJsonObject().addProperty("enablepin", "true");
            }
        }
        return list;
    }

    static JsonObject providerType(JsonObject u, String type) {
        for (JsonElement e : providerTypes(u)) {
            if (s(e.getAsJsonObject(), "providertype").equals(type)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** null when the number fits the operator's length and data type, else the reason. */
    static String numberError(JsonObject op, String number) {
        boolean digits = !s(op, "mndatatype").equals("NUMERIC") || number.matches("\\d*");
        return number.length() < num(op, "mnlengthmin") || number.length() > num(op, "mnlengthmax") || !digits
                ? "Invalid " + s(op, "mnlabel") + " for " + s(op, "providername") : null;
    }

    // ---- recharge ----

    /** A recharge reply: status is the transaction's status, remark the message. */
    static JsonObject failed(String remark) {
        JsonObject r = reply(ApiConfig.statusFailed, ApiConfig.statusFailed);
        r.addProperty("remark", remark);
        return r;
    }

    /** Mobile, DTH and new DTH connection (DthRechActivity sends the number as "number"). */
    static JsonObject recharge(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return failed(ApiConfig.loginFailedJson);
        }
        String number = p.getOrDefault(ApiConfig.mnKey, p.getOrDefault(ApiConfig.numberParamKey, "")).trim();
        JsonObject op = operator(p.getOrDefault(ApiConfig.opKey, ""));
        if (op == null) {
            return failed("Select a valid operator");
        }
        String error = numberError(op, number);
        if (error != null) {
            return failed(error);
        }
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.amountKey, ""));
        } catch (NumberFormatException e) {
            return failed("Enter a valid amount");
        }
        if (amount < num(op, "minamt") || amount > num(op, "maxamt")) {
            return failed("Amount for " + s(op, "providername") + " must be between Rs " + money(num(op, "minamt"))
                    + " and Rs " + money(num(op, "maxamt")));
        }
        JsonObject type = providerType(u, s(op, "providertype"));
        String pin = p.get(ApiConfig.pinKey);
        if ((s(type, "enablepin").equals("true") || pin != null) && !s(u, "pin").equals(pin)) {
            return failed("Invalid Pin!");
        }
        JsonObject subscriber = null;
        if (s(op, "providertype").equals(ApiConfig.dthCategory)) {
            subscriber = subscriber(s(op, "providercode"), number);
            if (subscriber == null) {
                return failed(s(op, "mnlabel") + " " + number + " is not a " + s(op, "providername") + " subscriber");
            }
        }
        String pack = "";
        if (s(op, "providertype").equals(ApiConfig.dthConnectionCategory)) {
            JsonObject found = packageOf(s(op, "providercode"), p.getOrDefault(ApiConfig.field1Key, ""));
            String[] details = p.getOrDefault(ApiConfig.field2Key, "").split("\\|", -1);
            if (found == null) {
                return failed("Select a package of " + s(op, "providername"));
            }
            if (details.length < 3 || !details[0].matches("\\d{6}") || details[1].isEmpty() || !details[2].matches("\\d{10}")) {
                return failed("Enter the installation pincode (6 digits), the customer name and a 10 digit alternate mobile number");
            }
            if (amount != num(found, "amount")) {
                return failed("The " + s(found, "sub_product") + " package costs Rs " + money(num(found, "amount")));
            }
            pack = " (" + s(found, "sub_product") + ", installation at " + details[0] + ")";
        }
        String walletKey = s(type, "usemainwallet").equals("false") ? "dmrbalance" : "balance";
        double balance = num(u, walletKey);
        if (amount > balance) {
            return failed("Insufficient balance. Your wallet balance is Rs " + money(balance));
        }
        u.addProperty(walletKey, balance - amount);
        if (subscriber != null) {
            subscriber.addProperty("Balance", num(subscriber, "Balance") + amount);
        }
        String opRef = s(op, "providercode") + hex(3).toUpperCase(Locale.ROOT);
        JsonObject t = new JsonObject();
        t.addProperty("id", "RC" + (10001 + transactions.size()));
        t.addProperty("userid", s(u, "userid"));
        t.addProperty("type", ApiConfig.txnTypeRecharge);
        t.addProperty("providername", s(op, "providername"));
        t.addProperty("operator", s(op, "providercode"));
        t.addProperty("number", number);
        t.addProperty("amount", amount);
        t.addProperty("optranid", opRef);
        t.addProperty("wallet", walletKey.equals("balance") ? "main" : "dmr");
        t.addProperty("status", ApiConfig.statusSuccess);
        t.addProperty("timestamp", now());
        transactions.add(t);
        log("Recharge " + s(t, "id") + ": " + s(u, "userid") + " paid " + money(amount) + " to " + number + " (" + s(op, "providername") + ")");
        JsonObject r = reply(ApiConfig.statusSuccess, ApiConfig.statusSuccess);
        r.addProperty("reqid", s(t, "id"));
        r.addProperty("remark", (pack.isEmpty() ? s(op, "providername") + " recharge of Rs " + money(amount) + " to " + number + " is successful"
                : s(op, "providername") + " for " + number + pack + " is booked for Rs " + money(amount))
                + ". Operator ref " + opRef + ". Balance Rs " + money(balance - amount));
        r.addProperty("balance", money(balance - amount));
        r.addProperty("mn", number);
        r.addProperty("field1", p.getOrDefault(ApiConfig.field1Key, ""));
        r.addProperty("ec", "");
        r.addProperty("apirefid", opRef);
        r.addProperty("commission", money(0));
        r.addProperty("wallettype", s(t, "wallet"));
        return r;
    }

    // ---- operator look-up ----

    /** The operator of a number: the one it was last recharged with here, else the one owning its series. */
    static JsonObject findOperator(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        String number = p.getOrDefault(ApiConfig.mnKey, "").trim();
        String type = p.getOrDefault(ApiConfig.providerTypeKey, "").equalsIgnoreCase("dth") ? ApiConfig.dthCategory : ApiConfig.prepaidCategory;
        String found = "";
        for (JsonObject t : transactions) {
            JsonObject op = byName(s(t, "providername"));
            if (op != null && s(t, "number").equals(number) && s(op, "providertype").equals(type)) {
                found = s(op, "providercode");
            }
        }
        for (JsonElement e : BackendServer.operators()) {
            JsonObject op = e.getAsJsonObject();
            if (found.isEmpty() && s(op, "providertype").equals(type) && op.has("series") && numberError(op, number) == null) {
                for (JsonElement prefix : op.getAsJsonArray("series")) {
                    if (number.startsWith(prefix.getAsString())) {
                        found = s(op, "providercode");
                    }
                }
            }
        }
        JsonObject r = found.isEmpty() ? reply("FAILED", "No operator found for " + number) : reply("SUCCESS", "Operator found");
        r.addProperty("opid", found);
        return r;
    }

    static JsonObject byName(String name) {
        for (JsonElement e : BackendServer.operators()) {
            if (s(e.getAsJsonObject(), "providername").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- mobile plans (status "1" with records, else "0") ----

    static JsonObject plansReply(boolean ok, JsonElement records, String reason) {
        JsonObject r = new JsonObject();
        r.addProperty("status", ok ? "1" : "0");
        if (ok) {
            r.add("records", records);
        } else {
            r.addProperty("records", reason);
        }
        return r;
    }

    /** Offers for the number on its operator. */
    static JsonObject rOffers(Map<String, String> p) {
        JsonObject op = operator(p.getOrDefault(ApiConfig.opKey, ""));
        String number = p.getOrDefault(ApiConfig.mnKey, "");
        if (user(p) == null || op == null || numberError(op, number) != null || !data().getAsJsonObject("roffers").has(s(op, "providercode"))) {
            return plansReply(false, null, "No offers for this number");
        }
        JsonObject r = plansReply(true, data().getAsJsonObject("roffers").get(s(op, "providercode")), null);
        r.addProperty("tel", number);
        r.addProperty("operator", s(op, "providername"));
        return r;
    }

    /** The operator's plans in a circle of the settings' list, by plan type. */
    static JsonObject plans(Map<String, String> p) {
        JsonObject op = operator(p.getOrDefault(ApiConfig.opKey, ""));
        boolean circle = false;
        for (JsonElement e : seed.getAsJsonObject("settings").getAsJsonArray("circles")) {
            circle |= s(e.getAsJsonObject(), "code").equals(p.getOrDefault("circle", ""));
        }
        if (user(p) == null || op == null || !circle || !data().getAsJsonObject("plans").has(s(op, "providercode"))) {
            return plansReply(false, null, "No plans for this operator and circle");
        }
        return plansReply(true, data().getAsJsonObject("plans").get(s(op, "providercode")), null);
    }

    // ---- DTH ----

    static JsonObject subscriber(String operator, String number) {
        for (JsonElement e : data().getAsJsonArray("dthCustomers")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "operator").equals(operator) && s(c, "number").equals(number)) {
                return c;
            }
        }
        return null;
    }

    /** The subscriber's plan, balance and next recharge date (the day the balance runs out at the monthly rate). */
    static JsonObject dthInfo(Map<String, String> p) {
        String number = p.getOrDefault(ApiConfig.numberKey, "");
        JsonObject c = user(p) == null ? null : subscriber(p.getOrDefault(ApiConfig.opKey, ""), number);
        JsonObject r = plansReply(c != null, null, "Subscriber not found");
        r.addProperty("tel", number);
        r.addProperty("operator", p.getOrDefault(ApiConfig.opKey, ""));
        if (c != null) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, (int) (num(c, "Balance") * 30 / num(c, "MonthlyRecharge")));
            JsonObject record = new JsonObject();
            record.addProperty("customerName", s(c, "customerName"));
            record.addProperty("status", num(c, "Balance") > 0 ? "Active" : "Deactive");
            record.addProperty("planname", s(c, "planname"));
            record.addProperty("Balance", money(num(c, "Balance")));
            record.addProperty("MonthlyRecharge", money(num(c, "MonthlyRecharge")));
            record.addProperty("NextRechargeDate", new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(day.getTime()));
            JsonArray records = new JsonArray();
            records.add(record);
            r.add("records", records);
        }
        return r;
    }

    /** A heavy refresh re-sends the subscriber's channels to the box. */
    static JsonObject dthRefresh(Map<String, String> p) {
        String number = p.getOrDefault(ApiConfig.numberKey, "");
        JsonObject c = user(p) == null ? null : subscriber(p.getOrDefault(ApiConfig.opKey, ""), number);
        JsonObject desc = new JsonObject();
        if (c != null) {
            desc.addProperty("desc", "Heavy refresh sent to " + number + " (" + s(c, "customerName") + "). Keep the box on for 30 minutes.");
            log("Heavy refresh for " + number);
        }
        return plansReply(c != null, desc, "Subscriber not found");
    }

    static JsonObject dthPlans(Map<String, String> p) {
        String op = p.getOrDefault(ApiConfig.opKey, "");
        boolean ok = user(p) != null && data().getAsJsonObject("dthPlans").has(op);
        return plansReply(ok, ok ? data().getAsJsonObject("dthPlans").get(op) : null, "No plans for this operator");
    }

    // ---- new DTH connection ----

    static JsonObject packageOf(String operator, String key) {
        JsonArray list = data().getAsJsonObject("packages").getAsJsonArray(operator);
        for (JsonElement e : list == null ? new JsonArray() : list) {
            if (s(e.getAsJsonObject(), "package_key").equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject packages(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        JsonObject op = operator(p.getOrDefault(ApiConfig.opKey, ""));
        JsonArray list = op == null ? null : data().getAsJsonObject("packages").getAsJsonArray(s(op, "providercode"));
        JsonObject r = list == null ? reply("FAILED", "No packages for this operator") : reply("SUCCESS", list.size() + " package(s)");
        if (list != null) {
            r.addProperty("name", s(op, "providername"));
            r.addProperty("description_api", "New connection packages");
            r.addProperty("code", s(op, "providercode"));
            r.addProperty("type", s(op, "providertype"));
            r.add("sub_services", list);
        }
        return r;
    }
}
