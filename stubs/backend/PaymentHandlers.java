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
            case "vpa-transfer":
                return payVpa(p).toString();
            case "upi-atm-consent":
                return user(p) == null ? invalidSession().toString() : atmConsent().toString();
            case "generate-order-upi-atm":
                return atmOrder(p).toString();
            case "check-upi-atm-status":
                return user(p) == null ? invalidSession().toString() : status(p.getOrDefault("orderid", "")).toString();
            case "icici-qr": case "razorpay-qr": case "lordafen-qr": case "hdfc-qr": case "phonepe-qr":
                return qrOrder(p).toString();
            case "get-qr":
                return walletQr(BackendServer.users.get(p.getOrDefault(ApiConfig.KEY_USER_ID, "")), p.get(ApiConfig.KEY_WALLET_TYPE)).toString();
            case "generate-my-qr-pay-u":
                return walletQr(user(p), p.get(ApiConfig.typeKey)).toString();
            case "paytm-checksum-upi-intent":
                return paytmIntent(p).toString();
            case "paytm-callback":
                return status(p.getOrDefault("orderid", "")).toString();
            case "galnoto/status":
                return gatewayStatus(p.getOrDefault("orderId", "")).toString();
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
        r.addProperty("callback", base + STATUS_PATH); // absolute: PaymentManager posts it as is, the others resolve it
        if (name.equals("generate-order-tez") || name.equals("generate-order-upi-native-mg2")) {
            r.add(name.equals("generate-order-tez") ? "data" : "upi_intent", appLinks(id, amount));
        }
        return r;
    }

    /** The order's payment link for each UPI app (the Tez checkout's "data", the MobRob intent screen's "upi_intent"). */
    static JsonObject appLinks(String id, double amount) {
        String pay = "pay?pa=addmoney@standin&pn=Pririza&tr=" + id + "&am=" + money(amount) + "&cu=INR";
        JsonObject links = new JsonObject();
        links.addProperty("bhim_link", "upi://" + pay);
        links.addProperty("phonepe_link", "phonepe://" + pay);
        links.addProperty("paytm_link", "paytmmp://" + pay);
        links.addProperty("gpay_link", "tez://upi/" + pay);
        return links;
    }

    /** Paytm's UPI-intent initiation: an order for TXN_AMOUNT whose deep link comes in Paytm's reply body. */
    static synchronized JsonObject paytmIntent(Map<String, String> p) {
        p.put(ApiConfig.amountKey, p.getOrDefault("TXN_AMOUNT", ""));
        JsonObject r = order("paytm-checksum-upi-intent", p);
        if (!s(r, "statuscode").equals("SUCCESS")) {
            return r;
        }
        JsonObject link = new JsonObject();
        link.addProperty("deepLink", s(r, "deeplink"));
        link.addProperty("orderId", s(r, "orderid"));
        JsonObject body = new JsonObject();
        body.add("deepLinkInfo", link);
        JsonObject intent = new JsonObject();
        intent.add("body", body);
        r.add("paytmintent_response", intent);
        return r;
    }

    /** The GalnoTo gateway's status of an order, which its checkout asks on return: the order's state (a paid one credits its wallet). */
    static synchronized JsonObject gatewayStatus(String id) {
        JsonObject st = status(id);
        JsonObject r = new JsonObject();
        r.addProperty("status", orders.containsKey(id));
        r.addProperty("message", s(st, "status"));
        if (orders.containsKey(id)) {
            JsonObject result = new JsonObject();
            result.addProperty("txnStatus", s(st, "statuscode"));
            result.addProperty("orderId", id);
            result.addProperty("amount", money(num(orders.get(id), "amount")));
            if (s(st, "statuscode").equals("SUCCESS")) {
                result.addProperty("utr", String.format("%012d", Long.parseLong(id.substring(3))));
            }
            r.add("result", result);
        }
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

    /** Pay to a UPI id (verified by ClareHandlers' dmt-verify-upi) from the main wallet: debits the payer and records it (code VPA). */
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

    /**
     * Receive-payment QR for an amount: a pending order for the user (by user id) and wallet, within the
     * platform's pgminamt..pgmaxamt, answered with the link of its QR image.
     */
    static synchronized JsonObject qrOrder(Map<String, String> p) {
        JsonObject u = BackendServer.users.get(p.getOrDefault(ApiConfig.KEY_USER_ID, ""));
        if (u == null) {
            return invalidSession();
        }
        JsonObject limits = BackendServer.seed.getAsJsonObject("loginDefaults");
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.KEY_AMOUNT, "").trim());
        } catch (NumberFormatException e) {
            return reply("FAILED", "Enter a valid amount");
        }
        if (amount < num(limits, "pgminamt") || amount > num(limits, "pgmaxamt")) {
            return reply("FAILED", "Amount must be between ₹" + s(limits, "pgminamt") + " and ₹" + s(limits, "pgmaxamt"));
        }
        JsonObject r = walletQr(u, p.get(ApiConfig.KEY_WALLET_TYPE));
        orders.get(s(r, "orderid")).addProperty("amount", amount);
        return r;
    }

    /** Receive-QR for the user's wallet: an order per request, without an amount until one is set (the payer enters it), answered with its QR image's link. */
    static synchronized JsonObject walletQr(JsonObject u, String wallet) {
        if (u == null) {
            return invalidSession();
        }
        String id = "ORD" + (100001 + orders.size());
        JsonObject o = new JsonObject();
        o.addProperty("orderid", id);
        o.addProperty("userid", s(u, "userid"));
        o.addProperty("wallet", "dmr".equals(wallet) ? "dmrbalance" : "balance");
        o.addProperty("state", "PENDING");
        orders.put(id, o);
        JsonObject r = reply("SUCCESS", "QR created");
        r.addProperty("orderid", id);
        r.addProperty("qrcodelink", base + "/images/qr/" + id + ".png");
        return r;
    }

    /** The PNG of an order's QR (its UPI payment link), as a gateway's image host serves it; false when no such order. */
    static boolean qrImage(com.sun.net.httpserver.HttpExchange ex, String id) throws java.io.IOException {
        JsonObject o;
        synchronized (PaymentHandlers.class) {
            o = orders.get(id);
        }
        if (o == null) {
            return false;
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode("upi://pay?pa=addmoney@standin&pn=Pririza&tr="
                    + id + (o.has("amount") ? "&am=" + money(num(o, "amount")) : "") + "&cu=INR", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (com.google.zxing.WriterException e) {
            throw new java.io.IOException(e);
        }
        BackendServer.log("GET /images/qr/" + id + ".png -> PNG " + png.size() + " bytes");
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (java.io.OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
        return true;
    }

    static JsonObject atmConsent() {
        JsonObject r = reply("SUCCESS", "Consent");
        r.addProperty("termstext", "The customer pays the amount by UPI; the agent hands over the same amount in cash once the payment is confirmed.");
        r.addProperty("consenttext", "I confirm the customer has agreed to a UPI ATM withdrawal and its charges.");
        return r;
    }

    /** UPI ATM: the customer (mobile) pays the agent by UPI QR; once paid, the status check credits the agent's main wallet. */
    static synchronized JsonObject atmOrder(Map<String, String> p) {
        String mobile = p.getOrDefault(ApiConfig.mobileKey, "").trim();
        if (user(p) != null && !mobile.matches("\\d{10}")) {
            return reply("FAILED", "Enter the customer's 10-digit mobile number");
        }
        JsonObject r = order("generate-order-upi-atm", p);
        if (s(r, "statuscode").equals("SUCCESS")) {
            orders.get(s(r, "orderid")).addProperty("mobile", mobile);
            r.addProperty("txnid", "ATM" + s(r, "orderid").substring(3));
            r.addProperty("qrcodelink", base + "/images/qr/" + s(r, "orderid") + ".png");
            r.addProperty("expirysec", 120);
            r.addProperty("pollingTimeout", 3);
        }
        return r;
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
