// Stand-in for the app's backend add-money endpoints and the UPI/gateway side (not available here): orders stay unpaid unless a test marks one paid.
package backend;

import static backend.BackendServer.base;
import static backend.BackendServer.invalidSession;
import static backend.BackendServer.money;
import static backend.BackendServer.num;
import static backend.BackendServer.reply;
import static backend.BackendServer.s;
import static backend.BackendServer.user;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config2.ApiConfig;

/**
 * Add money: an order is created for the signed-in user, wallet ("main" or "dmr") and amount; the reply
 * carries the order id, the UPI deep link (or the gateway / QR page) and the status-check path. The UPI app or
 * gateway never pays here: a status check answers PENDING until a test calls {@link #markPaid}; the first check
 * after that credits the wallet once and answers SUCCESS.
 */
public class PaymentHandlers {

    static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    static final String STATUS_PATH = "/api/payment-status";

    /** The answer for a path of this area, or null when the path is not one. */
    static String route(String name, Map<String, String> p) {
        switch (name) {
            case "generate-order-upi-native-v3": case "generate-order-upi-native-mg": case "generate-order-upi-native-mg2":
            case "generate-order-upi-native-v8": case "generate-order-upi-native-unlimit":
            case "generate-order-upi-native-airpay": case "generate-order-upi-native-tez-india": case "generate-order-tez":
            case "upi-order": case "create-order": case "generate-order-zaakpay":
                return order(name, p).toString();
            case "payment-status":
                return status(p.getOrDefault("orderId", p.getOrDefault("orderid", ""))).toString();
            case "pg-page":
                return page(p.getOrDefault("orderid", "")).toString();
            case "dmt-verify-upi":
                return verifyVpa(p).toString();
            case "vpa-transfer":
                return payVpa(p).toString();
            default:
                return null;
        }
    }

    static synchronized JsonObject order(String name, Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.amountKey, "").trim());
        } catch (NumberFormatException e) {
            return reply("FAILED", "Enter a valid amount");
        }
        if (amount < 1 || amount > 100000) {
            return reply("FAILED", "Amount must be between ₹1 and ₹100000");
        }
        String id = "ORD" + (100001 + orders.size());
        JsonObject o = new JsonObject();
        o.addProperty("orderid", id);
        o.addProperty("userid", s(u, "userid"));
        o.addProperty("wallet", "dmr".equals(p.get(ApiConfig.typeKey)) ? "dmrbalance" : "balance");
        o.addProperty("amount", amount);
        o.addProperty("state", "PENDING");
        orders.put(id, o);
        JsonObject r = reply("SUCCESS", "Order created");
        r.addProperty("orderid", id);
        String page = base + "/api/pg-page?orderid=" + id;
        r.addProperty("deeplink", name.equals("create-order") ? page
                : "upi://pay?pa=addmoney@standin&pn=Pririza&tr=" + id + "&am=" + money(amount) + "&cu=INR");
        r.addProperty("url", page);
        r.addProperty("callback", STATUS_PATH);
        return r;
    }

    /** The status check on return from the UPI app or gateway; a paid order credits its wallet once. */
    static synchronized JsonObject status(String id) {
        JsonObject o = orders.get(id);
        if (o == null) {
            return reply("FAILED", "Order not found");
        }
        double amount = num(o, "amount");
        if (s(o, "state").equals("PAID")) {
            JsonObject u = BackendServer.users.get(s(o, "userid"));
            u.addProperty(s(o, "wallet"), num(u, s(o, "wallet")) + amount);
            o.addProperty("state", "SUCCESS");
        }
        switch (s(o, "state")) {
            case "SUCCESS": return reply("SUCCESS", "₹" + money(amount) + " added to your wallet, order " + id);
            case "FAILED": return reply("FAILED", "Payment of ₹" + money(amount) + " failed, order " + id);
            default: return reply("PENDING", "Payment of ₹" + money(amount) + " is pending, order " + id);
        }
    }

    /** The gateway / QR page's answer for an order: its UPI link and what the status check says now. */
    static JsonObject page(String id) {
        JsonObject o = orders.get(id);
        if (o == null) {
            return reply("FAILED", "Order not found");
        }
        JsonObject r = status(id);
        r.addProperty("orderid", id);
        r.addProperty("upi", "upi://pay?pa=addmoney@standin&pn=Pririza&tr=" + id + "&am=" + money(num(o, "amount")) + "&cu=INR");
        return r;
    }

    /** The user holding the UPI id, or null. */
    static JsonObject vpaHolder(String vpa) {
        for (JsonObject u : BackendServer.users.values()) {
            if (s(u, "vpa").equalsIgnoreCase(vpa)) {
                return u;
            }
        }
        return null;
    }

    /** Pay to a UPI id, first step: the name the id is registered to (a reply the screen parses whole). */
    static JsonObject verifyVpa(Map<String, String> p) {
        if (user(p) == null) {
            return invalidSession();
        }
        String vpa = p.getOrDefault(ApiConfig.upiHandleKey, "").trim();
        if (!vpa.matches("[\\w.-]+@[A-Za-z]+")) {
            return reply("FAILED", "Invalid UPI id " + vpa);
        }
        JsonObject holder = vpaHolder(vpa);
        JsonObject r = reply("SUCCESS", holder == null ? "FAILED" : "SUCCESS");
        r.addProperty("acname", holder == null ? "" : s(holder, "vpaname"));
        r.addProperty("remark", holder == null ? "No account found for UPI id " + vpa : "UPI id verified");
        return r;
    }

    /** Pay to a UPI id from the main wallet: debits the payer, credits a holder known here, records it (code VPA). */
    static synchronized JsonObject payVpa(Map<String, String> p) {
        JsonObject u = BackendServer.userOf(p.getOrDefault(ApiConfig.apiTokenKey, ""));
        if (u == null) {
            return invalidSession();
        }
        String vpa = p.getOrDefault(ApiConfig.upiDataKey, "").trim();
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.dmtAmountKey, "").trim());
        } catch (NumberFormatException e) {
            return reply("FAILED", "Enter a valid amount");
        }
        if (!vpa.matches("[\\w.-]+@[A-Za-z]+")) {
            return reply("FAILED", "Invalid UPI id " + vpa);
        }
        if (amount < 1) {
            return reply("FAILED", "Enter a valid amount");
        }
        if (amount > num(u, "balance")) {
            return reply("FAILED", "Insufficient balance");
        }
        u.addProperty("balance", num(u, "balance") - amount);
        JsonObject holder = vpaHolder(vpa);
        if (holder != null) {
            holder.addProperty("balance", num(holder, "balance") + amount);
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", "U" + (50001 + BackendServer.transactions.size()));
        t.addProperty("userid", s(u, "userid"));
        t.addProperty("type", "UPI");
        t.addProperty("providername", p.getOrDefault(ApiConfig.opKey, ""));
        t.addProperty("number", vpa);
        t.addProperty("amount", amount);
        t.addProperty("status", "SUCCESS");
        t.addProperty("timestamp", BackendServer.now());
        BackendServer.transactions.add(t);
        return reply("VPA", "₹" + money(amount) + " paid to " + vpa + ", reference " + s(t, "id"));
    }

    /** A test's own call: the payer's UPI app or gateway reports the order paid. */
    public static synchronized void markPaid(String orderid) {
        orders.get(orderid).addProperty("state", "PAID");
    }

    /** A test's own call: the payer's UPI app or gateway reports the order failed. */
    public static synchronized void markFailed(String orderid) {
        orders.get(orderid).addProperty("state", "FAILED");
    }
}
