// Stand-in for the app's backend wallet and member endpoints (not available here): transfers, fund requests, scan & pay, downline users, new accounts.
package backend;

import static backend.BackendServer.byLogin;
import static backend.BackendServer.invalidSession;
import static backend.BackendServer.money;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.reply;
import static backend.BackendServer.s;
import static backend.BackendServer.seed;
import static backend.BackendServer.transactions;
import static backend.BackendServer.user;
import static backend.BackendServer.users;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.config2.ApiConfig;

/**
 * Money between users moves as a FUND TRANSFER record in BackendServer.transactions (userid pays, number
 * receives), so the fund reports list it. A distributor credits or debits a user whose parent it is; a fund
 * request (status 0 pending, 1 accepted, 2 rejected) waits in seed "paymentRequests" until the requester's
 * parent answers it. The app's role "Vendor" is the server's "Member".
 */
public class WalletHandlers {

    /** The answer for a path of this area, or null when the path is not one. */
    static String route(String name, Map<String, String> p) {
        switch (name) {
            case "user-list": case "users": case "search-user": case "credit": case "debit": case "add-balance":
            case "add-balance-qr": case "name-by-username": case "payment-modes": case "banks": case "payment-request":
            case "payment-requests": case "update-payment-request-status": case "unblock-user": case "packages":
            case "create-user": case "commission": case "delete-payment-request": case "referral-insights":
            case "referral-insights-clicks": case "referral-insights-users":
                break;
            default:
                return null;
        }
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession().toString();
        }
        switch (name) {
            case "user-list": return downline(u, null, null).toString();
            case "users": return downline(u, role(p.getOrDefault(ApiConfig.roleKey, "")), null).toString();
            case "search-user": return downline(u, null, p.getOrDefault(ApiConfig.inputKey, "").trim()).toString();
            case "credit": return transfer(u, p, p.get(ApiConfig.uidKey), true, true).toString();
            case "debit": return transfer(u, p, p.get(ApiConfig.uidKey), false, true).toString();
            case "add-balance": return transfer(u, p, p.get(ApiConfig.usernameKey), true, true).toString();
            case "add-balance-qr": return transfer(u, p, p.get(ApiConfig.uidKey), true, false).toString();
            case "name-by-username": return nameOf(u, p).toString();
            case "payment-modes": return seed.getAsJsonArray("paymentModes").toString();
            case "banks": return seed.getAsJsonArray("companyBanks").toString();
            case "commission": return commissions().toString();
            case "packages": return seed.getAsJsonArray("packages").toString();
            case "payment-request": return request(u, p).toString();
            case "payment-requests": return requests(u).toString();
            case "update-payment-request-status": return answer(u, p).toString();
            case "unblock-user": return unblock(u, p).toString();
            case "delete-payment-request": return delete(u, p).toString();
            case "referral-insights": case "referral-insights-clicks": case "referral-insights-users": return referrals(u, name).toString();
            default: return create(u, p).toString();
        }
    }

    static String role(String appRole) {
        return appRole.equals("Vendor") ? "Member" : appRole;
    }

    static boolean isChild(JsonObject parent, JsonObject u) {
        return u != null && s(u, "parent").equals(s(parent, "userid"));
    }

    /** The users whose parent is u, of the role or matching the text when given. */
    static JsonArray downline(JsonObject u, String role, String text) {
        JsonArray list = new JsonArray();
        for (JsonObject d : users.values()) {
            String name = (s(d, "firstname") + " " + s(d, "lastname")).trim();
            String all = (s(d, "userid") + " " + s(d, "mobile") + " " + name + " " + s(d, "outletname")).toLowerCase(Locale.ROOT);
            if (!isChild(u, d) || (role != null && !s(d, "role").equals(role))
                    || (text != null && !all.contains(text.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("username", s(d, "mobile"));
            o.addProperty("name", name);
            o.addProperty("balance", money(num(d, "balance")));
            o.addProperty("dmrbalance", money(num(d, "dmrbalance")));
            o.addProperty("userid", s(d, "userid"));
            o.addProperty("outletname", s(d, "outletname"));
            o.addProperty("islocked", String.valueOf(BackendServer.bool(d, "locked")));
            o.addProperty("createdby", s(u, "userid"));
            o.addProperty("balanced", money(num(d, "balance")));
            o.addProperty("dmrbalanced", money(num(d, "dmrbalance")));
            o.addProperty("islockedout", String.valueOf(BackendServer.bool(d, "locked")));
            list.add(o);
        }
        return list;
    }

    /**
     * Moves the amount between u and the user named: a credit (or a scan & pay) from u to them, a debit from
     * them to u. A credit or debit needs a downline user; the PIN is checked when u's PIN is on.
     */
    static JsonObject transfer(JsonObject u, Map<String, String> p, String to, boolean credit, boolean downlineOnly) {
        JsonObject other = byLogin(to);
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.amountKey, "").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String wallet = "dmr".equals(p.get(ApiConfig.typeKey)) ? "dmr" : "main";
        String key = wallet.equals("dmr") ? "dmrbalance" : "balance";
        if (other == null || other == u) {
            return reply("FAILED", "Invalid user " + (to == null ? "" : to));
        }
        if (downlineOnly && !isChild(u, other)) {
            return reply("FAILED", "User " + to + " is not in your downline");
        }
        if (amount <= 0) {
            return reply("FAILED", "Enter a valid amount");
        }
        if (p.containsKey(ApiConfig.pinKey) && SecurityHandlers.pinOn(u) && !s(u, "pin").equals(p.get(ApiConfig.pinKey))) {
            return reply("FAILED", "Invalid transaction PIN");
        }
        JsonObject from = credit ? u : other;
        JsonObject into = credit ? other : u;
        if (num(from, key) < amount) {
            return reply("FAILED", "Insufficient balance in the wallet of " + s(from, "userid"));
        }
        from.addProperty(key, num(from, key) - amount);
        into.addProperty(key, num(into, key) + amount);
        JsonObject t = new JsonObject();
        t.addProperty("id", "W" + (10000 + transactions.size()));
        t.addProperty("userid", s(from, "userid"));
        t.addProperty("type", "FUND TRANSFER");
        t.addProperty("providername", "");
        t.addProperty("number", s(into, "userid"));
        t.addProperty("amount", amount);
        t.addProperty("wallet", wallet);
        t.addProperty("remark", p.getOrDefault(ApiConfig.paymentInfoKey, ""));
        t.addProperty("mode", modeName(p.get(ApiConfig.paymentModeIdKey)));
        t.addProperty("status", "SUCCESS");
        t.addProperty("timestamp", now());
        transactions.add(t);
        return reply("SUCCESS", "Rs " + money(amount) + " transferred from " + s(from, "userid") + " to "
                + s(into, "userid") + ", transaction " + s(t, "id"));
    }

    static String modeName(String id) {
        for (JsonElement e : seed.getAsJsonArray("paymentModes")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return s(e.getAsJsonObject(), "paymentmode");
            }
        }
        return "Wallet";
    }

    /** The commission chart: the operators grouped by provider type, each at its type's rate in seed "commissionRates" (percent). */
    static JsonArray commissions() {
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        JsonObject rates = seed.getAsJsonObject("commissionRates");
        for (JsonElement e : seed.getAsJsonArray("operators")) {
            JsonObject op = e.getAsJsonObject();
            String type = s(op, "providertype");
            if (!rates.has(type)) {
                continue;
            }
            JsonObject group = groups.computeIfAbsent(type, k -> {
                JsonObject g = new JsonObject();
                g.addProperty("providertype", k);
                g.addProperty("icon", "");
                g.add("data", new JsonArray());
                return g;
            });
            JsonObject row = new JsonObject();
            row.addProperty("providername", s(op, "providername"));
            row.addProperty("providercode", s(op, "providercode"));
            row.addProperty("ispercent", true);
            row.addProperty("commission", s(rates, type));
            row.addProperty("isslab", false);
            row.addProperty("slabcount", 0);
            group.getAsJsonArray("data").add(row);
            group.addProperty("providerscount", group.getAsJsonArray("data").size());
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    /**
     * The user's referrals: the clicks on their share link kept in seed "referralClicks" (by code) and the users
     * who joined under them (parent), each earning seed "referralReward".
     */
    static JsonObject referrals(JsonObject u, String name) {
        JsonArray clicks = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("referralClicks")) {
            if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(s(u, "referralcode"))) {
                clicks.add(e);
            }
        }
        double reward = num(seed, "referralReward");
        JsonArray joined = new JsonArray();
        for (JsonObject d : users.values()) {
            if (isChild(u, d)) {
                JsonObject o = new JsonObject();
                o.addProperty("uname", (s(d, "firstname") + " " + s(d, "lastname")).trim());
                o.addProperty("timestamp", s(d, "lastactivity"));
                o.addProperty("RewardValue", money(reward));
                joined.add(o);
            }
        }
        JsonObject r = reply("SUCCESS", "Referral insights");
        if (name.equals("referral-insights")) {
            JsonObject counts = new JsonObject();
            counts.addProperty("ReferralClickCount", String.valueOf(clicks.size()));
            counts.addProperty("UserCreatedCount", String.valueOf(joined.size()));
            counts.addProperty("TotalRewards", money(rewards(u)));
            r.addProperty("data", counts.toString());
        } else {
            r.addProperty("data", (name.endsWith("clicks") ? clicks : joined).toString());
        }
        return r;
    }

    /** The user's referral rewards: seed "referralReward" for each user who joined under them. */
    static double rewards(JsonObject u) {
        return num(seed, "referralReward") * users.values().stream().filter(d -> isChild(u, d)).count();
    }

    static JsonObject nameOf(JsonObject u, Map<String, String> p) {
        JsonObject other = byLogin(p.get(ApiConfig.uidKey));
        if (other == null) {
            return reply("FAILED", "No user found with username " + p.getOrDefault(ApiConfig.uidKey, ""));
        }
        JsonObject data = new JsonObject();
        data.addProperty("username", s(other, "mobile"));
        data.addProperty("firstname", s(other, "firstname"));
        data.addProperty("lastname", s(other, "lastname"));
        data.addProperty("outletname", s(other, "outletname"));
        JsonObject r = reply("SUCCESS", "User found");
        r.addProperty("data", data.toString());
        return r;
    }

    static JsonArray stored() {
        if (!seed.has("paymentRequests")) {
            seed.add("paymentRequests", new JsonArray());
        }
        return seed.getAsJsonArray("paymentRequests");
    }

    static JsonObject request(JsonObject u, Map<String, String> p) {
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault(ApiConfig.amountKey, "").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        JsonObject bank = null;
        for (JsonElement e : seed.getAsJsonArray("companyBanks")) {
            if (s(e.getAsJsonObject(), "id").equals(p.get(ApiConfig.bankIdKey))) {
                bank = e.getAsJsonObject();
            }
        }
        if (amount <= 0) {
            return reply("FAILED", "Enter a valid amount");
        }
        if (bank == null || modeName(p.get(ApiConfig.paymentModeIdKey)).equals("Wallet")) {
            return reply("FAILED", "Choose the payment mode and the bank");
        }
        JsonObject r = new JsonObject();
        int prid = 0;
        for (JsonElement e : stored()) {
            prid = Math.max(prid, Integer.parseInt(s(e.getAsJsonObject(), "prid")));
        }
        r.addProperty("prid", String.valueOf(prid + 1));
        r.addProperty("userid", s(u, "userid"));
        r.addProperty("amt", money(amount));
        r.addProperty("paymentmodeid", p.get(ApiConfig.paymentModeIdKey));
        r.addProperty("bankid", s(bank, "id"));
        r.addProperty("type", "dmr".equals(p.get(ApiConfig.typeKey)) ? "dmr" : "main");
        r.addProperty("paymentinfo", p.getOrDefault(ApiConfig.paymentInfoKey, ""));
        r.addProperty("slip", p.getOrDefault("slip", "").isEmpty() ? "" : "/slips/" + s(u, "userid") + "-" + (prid + 1) + ".jpg");
        r.addProperty("status", "0");
        r.addProperty("declinereason", "");
        r.addProperty("timestamp", now());
        stored().add(r);
        return reply("SUCCESS", "Payment request of Rs " + money(amount) + " sent, request id " + s(r, "prid"));
    }

    /** A user who may answer requests sees the pending ones of the downline; any other user sees their own. */
    static JsonArray requests(JsonObject u) {
        boolean answers = flag(u, "allowupdatepaymentrequests");
        JsonArray list = new JsonArray();
        for (int i = stored().size() - 1; i >= 0; i--) {
            JsonObject r = stored().get(i).getAsJsonObject();
            JsonObject by = users.get(s(r, "userid"));
            if (answers ? !isChild(u, by) || !s(r, "status").equals("0") : !s(r, "userid").equals(s(u, "userid"))) {
                continue;
            }
            JsonObject o = r.deepCopy();
            JsonObject bank = null;
            for (JsonElement e : seed.getAsJsonArray("companyBanks")) {
                bank = s(e.getAsJsonObject(), "id").equals(s(r, "bankid")) ? e.getAsJsonObject() : bank;
            }
            o.addProperty("username", s(by, "mobile"));
            o.addProperty("name", (s(by, "firstname") + " " + s(by, "lastname")).trim());
            o.addProperty("paymentmode", modeName(s(r, "paymentmodeid")));
            o.addProperty("bank", bank == null ? "" : s(bank, "bankname"));
            o.addProperty("accountnumber", bank == null ? "" : s(bank, "accountnumber"));
            o.addProperty("wallettype", s(r, "type"));
            o.addProperty("status", List.of("Pending", "Approved", "Rejected").get(Integer.parseInt(s(r, "status"))));
            list.add(o);
        }
        return list;
    }

    static boolean flag(JsonObject u, String name) {
        JsonObject roleFlags = seed.getAsJsonObject("roleFlags").getAsJsonObject(s(u, "role"));
        return roleFlags != null && roleFlags.has(name) && roleFlags.get(name).getAsBoolean();
    }

    static JsonObject answer(JsonObject u, Map<String, String> p) {
        for (JsonElement e : stored()) {
            JsonObject r = e.getAsJsonObject();
            if (s(r, "prid").equals(p.get(ApiConfig.requestIdKey)) && isChild(u, users.get(s(r, "userid")))) {
                if (!s(r, "status").equals("0")) {
                    return reply("FAILED", "Request " + s(r, "prid") + " has already been answered");
                }
                String status = p.getOrDefault(ApiConfig.statusKey, "");
                if (!status.equals("1") && !status.equals("2")) {
                    return reply("FAILED", "Invalid status");
                }
                r.addProperty("status", status);
                r.addProperty("declinereason", p.getOrDefault(ApiConfig.reasonKey, ""));
                return reply("SUCCESS", "Request " + s(r, "prid") + (status.equals("1") ? " accepted" : " rejected"));
            }
        }
        return reply("FAILED", "Request " + p.getOrDefault(ApiConfig.requestIdKey, "") + " not found");
    }

    /** The user withdraws one of their own requests while it is pending. */
    static JsonObject delete(JsonObject u, Map<String, String> p) {
        for (int i = 0; i < stored().size(); i++) {
            JsonObject r = stored().get(i).getAsJsonObject();
            if (s(r, "prid").equals(p.get(ApiConfig.prIdKey)) && s(r, "userid").equals(s(u, "userid"))) {
                if (!s(r, "status").equals("0")) {
                    return reply("FAILED", "Only a pending request can be deleted");
                }
                stored().remove(i);
                return reply("SUCCESS", "Request " + s(r, "prid") + " deleted");
            }
        }
        return reply("FAILED", "Request " + p.getOrDefault(ApiConfig.prIdKey, "") + " not found");
    }

    static JsonObject unblock(JsonObject u, Map<String, String> p) {
        JsonObject other = byLogin(p.get(ApiConfig.userIdKey));
        if (!isChild(u, other)) {
            return reply("FAILED", "User " + p.getOrDefault(ApiConfig.userIdKey, "") + " is not in your downline");
        }
        other.addProperty("locked", false);
        return reply("SUCCESS", "User " + s(other, "userid") + " has been unlocked");
    }

    /** A new account under u, registered as the sign-up does; its password goes to the new user's SMS inbox. */
    static JsonObject create(JsonObject u, Map<String, String> p) {
        Map<String, String> form = new java.util.HashMap<>(p);
        form.put(ApiConfig.pincodeKey, p.getOrDefault(ApiConfig.pinKey, ""));
        form.remove(ApiConfig.referralCodeKey);
        JsonObject r = BackendServer.register(form);
        JsonObject created = BackendServer.byMobile(p.getOrDefault(ApiConfig.mobileKey, "").trim());
        if (s(r, "statuscode").equals("SUCCESS")) {
            created.addProperty("parent", s(u, "userid"));
            created.addProperty("role", role(p.getOrDefault(ApiConfig.roleKey, "Vendor")));
            created.addProperty("otpLogin", false);
            created.addProperty("packageid", p.getOrDefault(ApiConfig.packageIdKey, ""));
            BackendServer.smsInbox.put(s(created, "mobile"), "Welcome to Pririza. Your user id is " + s(created, "userid")
                    + " and your password is " + s(created, "password"));
        }
        return r;
    }
}
