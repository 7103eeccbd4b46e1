// Stand-in for the app's backend bill endpoints (not available here): bill fetch and bill payment, from BackendServer's state.
package backend;

import static backend.BackendServer.money;
import static backend.BackendServer.num;
import static backend.BackendServer.s;
import static backend.BackendServer.seed;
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
 * Bills come from the seed's "bills" list: a biller (operator code), the consumer number, the values the
 * biller's extra fields must carry ("fields"), the customer, the amount due and the bill and due dates (days
 * from today). A fetch answers the bill due for the biller, number and fields given. A payment to a biller
 * that fetches bills must pay a bill that is due (the whole amount, or part of it where the bill accepts part
 * payment); it is then made as a recharge (RechargeHandlers: wallet debit, PIN, the record in the recharge
 * report) and lowers the amount due.
 */
public class BillHandlers {

    /** The answer for a bill path, or null when the path is not one of these. */
    static String route(String name, Map<String, String> p) {
        switch (name) {
            case "view-bill": return viewBill(p).toString();
            case "recharge": return fetchesBills(p) ? pay(p).toString() : null;
            default: return null;
        }
    }

    static boolean fetchesBills(Map<String, String> p) {
        JsonObject op = RechargeHandlers.operator(p.getOrDefault(ApiConfig.opKey, ""));
        return op != null && s(op, "enablefetchbill").equals("true");
    }

    /** The bill of the biller for the number whose fields match the ones sent, or null. */
    static JsonObject bill(JsonObject op, String number, Map<String, String> p) {
        for (JsonElement e : seed.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            boolean match = s(b, "operator").equals(s(op, "providercode")) && s(b, "number").equalsIgnoreCase(number);
            for (Map.Entry<String, JsonElement> f : b.getAsJsonObject("fields").entrySet()) {
                match &= f.getValue().getAsString().equalsIgnoreCase(p.getOrDefault(f.getKey(), "").trim());
            }
            if (match) {
                return b;
            }
        }
        return null;
    }

    /** null when the number and the biller's mandatory fields are given, else the reason. */
    static String inputError(JsonObject op, String number, Map<String, String> p) {
        String error = RechargeHandlers.numberError(op, number);
        for (int n = 1; n <= 10 && error == null; n++) {
            if (s(op, "showfield" + n).equals("true") && s(op, "field" + n + "ismandatory").equals("true")
                    && p.getOrDefault("field" + n, "").trim().isEmpty()) {
                error = "Enter " + s(op, "field" + n + "label");
            }
        }
        return error;
    }

    static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(day.getTime());
    }

    // ---- fetch ----

    /** The row ViewBillLoader reads; every key is present (its "false" path reads them too). */
    static JsonObject row(String message) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"customername", "billnumber", "billAmount", "billdate", "billperiod", "dueDate",
                "maxBillAmount", "acceptPartPay", "acceptPayment"}) {
            r.addProperty(key, "");
        }
        r.addProperty("statusMessage", message);
        r.add("AddInfo", new JsonArray());
        r.add("AmtInfo", new JsonArray());
        return r;
    }

    static JsonObject answer(boolean success, JsonObject row) {
        JsonObject r = new JsonObject();
        r.addProperty("success", String.valueOf(success));
        JsonArray data = new JsonArray();
        data.add(row);
        r.add("data", data);
        return r;
    }

    static JsonObject viewBill(Map<String, String> p) {
        if (user(p) == null) {
            return answer(false, row("Session expired. Please log in again"));
        }
        JsonObject op = RechargeHandlers.operator(p.getOrDefault(ApiConfig.opKey, ""));
        if (op == null || !s(op, "enablefetchbill").equals("true")) {
            return answer(false, row("This biller does not fetch bills"));
        }
        String number = p.getOrDefault(ApiConfig.mnKey, "").trim();
        String error = inputError(op, number, p);
        JsonObject b = error == null ? bill(op, number, p) : null;
        if (error == null && b == null) {
            error = "No bill found for " + s(op, "mnlabel") + " " + number + " with " + s(op, "providername");
        } else if (error == null && num(b, "due") <= 0) {
            error = "No bill due for " + number + ". The last bill was paid on " + s(b, "paidon");
        }
        if (error != null) {
            return answer(false, row(error));
        }
        JsonObject r = row("Bill fetched");
        r.addProperty("customername", s(b, "customername"));
        r.addProperty("billnumber", s(b, "billnumber"));
        r.addProperty("billAmount", money(num(b, "due")));
        r.addProperty("billdate", day(-(int) num(b, "billDaysAgo")));
        r.addProperty("billperiod", s(b, "billperiod"));
        r.addProperty("dueDate", day((int) num(b, "dueInDays")));
        r.addProperty("maxBillAmount", money(num(b, "due")));
        r.addProperty("acceptPartPay", s(b, "acceptPartPay"));
        r.addProperty("acceptPayment", "true");
        r.add("AddInfo", b.has("addinfo") ? b.getAsJsonArray("addinfo") : new JsonArray());
        r.add("AmtInfo", b.has("amtinfo") ? b.getAsJsonArray("amtinfo") : new JsonArray());
        return answer(true, r);
    }

    // ---- payment ----

    static JsonObject pay(Map<String, String> p) {
        if (user(p) == null) {
            return RechargeHandlers.failed(ApiConfig.loginFailedJson);
        }
        JsonObject op = RechargeHandlers.operator(p.get(ApiConfig.opKey));
        String number = p.getOrDefault(ApiConfig.mnKey, "").trim();
        String error = inputError(op, number, p);
        JsonObject b = error == null ? bill(op, number, p) : null;
        double amount = 0;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.amountKey, ""));
        } catch (NumberFormatException e) {
            error = error != null ? error : "Enter a valid amount";
        }
        if (error == null && (b == null || num(b, "due") <= 0)) {
            error = "No bill due for " + s(op, "mnlabel") + " " + number + " with " + s(op, "providername");
        } else if (error == null && (s(b, "acceptPartPay").equals("true") ? amount > num(b, "due") : amount != num(b, "due"))) {
            error = "The bill amount due is Rs " + money(num(b, "due"));
        }
        if (error != null) {
            return RechargeHandlers.failed(error);
        }
        JsonObject r = RechargeHandlers.recharge(p);
        if (s(r, "statuscode").equals(ApiConfig.statusSuccess)) {
            b.addProperty("due", num(b, "due") - amount);
            b.addProperty("paidon", day(0));
            r.addProperty("remark", s(op, "providername") + " bill " + s(b, "billnumber") + " of " + s(b, "customername")
                    + ": Rs " + money(amount) + " paid. Operator ref " + s(r, "apirefid") + ". Balance Rs " + s(r, "balance"));
        }
        return r;
    }
}
