// Stand-in for the app's backend profile, KYC, password, PAN-application, payout-account and withdrawal endpoints (not available here).
package backend;

import static backend.BackendServer.checkOtp;
import static backend.BackendServer.hex;
import static backend.BackendServer.invalidSession;
import static backend.BackendServer.issueOtp;
import static backend.BackendServer.money;
import static backend.BackendServer.num;
import static backend.BackendServer.reply;
import static backend.BackendServer.s;
import static backend.BackendServer.seed;
import static backend.BackendServer.users;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Locale;
import java.util.Map;

import app.config2.ApiConfig;

/**
 * The user's own account: profile edits, password change, KYC items verified one by one (OTP to the
 * mobile or email, format and name checks), the KYC submission with its documents, PAN applications,
 * the payout bank account and UPI id, and withdrawals of the main wallet to them. Verified items are
 * listed in the user's "verified" array; a pending OTP verification is kept under "kycpending".
 */
public class ProfileHandlers {

    static final String EMAIL = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";

    /** The answer for a path of this area, or null when the path is not one. */
    static String route(String name, Map<String, String> p) {
        JsonObject u;
        switch (name) {
            case "update-profile": case "change": case "update-kyc": case "pan":
            case "kyc-mobile-send-otp": case "kyc-mobile-verify-otp": case "kyc-email-send-otp": case "kyc-email-verify-otp":
            case "kyc-aadhaar-send-otp": case "kyc-aadhaar-verify-otp": case "kyc-pan": case "kyc-gst": case "kyc-bank-ac":
            case "kyc-voter-id": case "aadhaar-verify": case "aadhaar-otp": case "pan-verify": case "bank-verify":
            case "vpa-verify": case "self-withdraw": case "self-withdraw-upi":
                u = me(p);
                break;
            default:
                return null;
        }
        if (u == null) {
            return invalidSession().toString();
        }
        switch (name) {
            case "update-profile": return updateProfile(u, p).toString();
            case "change": return changePassword(u, p).toString();
            case "update-kyc": return updateKyc(u, p).toString();
            case "pan": return panApplication(u, p).toString();
            case "kyc-mobile-send-otp": return sendOtp(u, "mobile", s(u, "mobile"), s(u, "mobile")).toString();
            case "kyc-email-send-otp": return sendEmailOtp(u, p.getOrDefault(ApiConfig.emailKey, "").trim()).toString();
            case "kyc-aadhaar-send-otp": case "aadhaar-verify": return sendAadhaarOtp(u, p.getOrDefault(ApiConfig.aadhaarNumberKey, "").trim()).toString();
            case "kyc-mobile-verify-otp": return verifyOtp(u, "mobile", p).toString();
            case "kyc-email-verify-otp": return verifyOtp(u, "email", p).toString();
            case "kyc-aadhaar-verify-otp": case "aadhaar-otp": return verifyOtp(u, "aadhaar", p).toString();
            case "kyc-pan": return verifyPan(u, p.getOrDefault(ApiConfig.panCardKey, "")).toString();
            case "pan-verify": return verifyPan(u, p.getOrDefault(ApiConfig.KEY_PAN, "")).toString();
            case "kyc-gst": return verifyGstin(u, p.getOrDefault(ApiConfig.gstinKey, "").trim().toUpperCase(Locale.ROOT)).toString();
            case "kyc-bank-ac": case "bank-verify": return verifyBank(u, p).toString();
            case "kyc-voter-id": return verifyVoterId(u, p.getOrDefault(ApiConfig.voterIdNumberKey, "").trim().toUpperCase(Locale.ROOT)).toString();
            case "vpa-verify": return verifyVpa(u, p.getOrDefault(ApiConfig.KEY_VPA, "").trim().toLowerCase(Locale.ROOT)).toString();
            case "self-withdraw": return withdraw(u, p, false).toString();
            default: return withdraw(u, p, true).toString();
        }
    }

    /** The signed-in user: the token comes as "token", or as "sessionid" from the wallet screens. */
    static JsonObject me(Map<String, String> p) {
        String token = p.getOrDefault(ApiConfig.apiTokenKey, p.get(ApiConfig.KEY_SESSION_ID));
        return token == null ? null : BackendServer.userOf(token);
    }

    /** The back office's switch for the transaction PIN (settings "enablepin"); the app reads it with the settings. */
    public static void requirePin(boolean on) {
        seed.getAsJsonObject("settings").addProperty("enablepin", String.valueOf(on));
    }

    // ---- what the login reply carries ----

    /** Adds the KYC object (each item's rules from the seed, its value and whether it is verified) and the payout bank. */
    static void profile(JsonObject r, JsonObject u) {
        JsonObject k = BackendServer.kyc(u);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("kycItems").entrySet()) {
            JsonObject item = e.getValue().getAsJsonObject().deepCopy();
            String field = s(item, "field");
            item.remove("field");
            item.addProperty("enabled", true);
            item.addProperty("isverified", verified(u, field));
            if (field.equals("bankac")) {
                item.addProperty("number", s(u, "bankac"));
                item.addProperty("ifsc", s(u, "ifsc"));
            } else if (field.equals("vpa")) {
                item.addProperty("vpa", s(u, "vpa"));
                item.addProperty("vpaname", s(u, "vpaname"));
            } else {
                item.addProperty("value", s(u, field));
            }
            k.add(e.getKey(), item);
        }
        r.add("kyc", k);
        boolean bank = verified(u, "bankac");
        r.addProperty("BankAccountNumber", bank ? s(u, "bankac") : "");
        r.addProperty("BankName", bank ? s(u, "bankname") : "");
        r.addProperty("IFSCODE", bank ? s(u, "ifsc") : "");
    }

    static boolean verified(JsonObject u, String field) {
        return u.has("verified") && u.getAsJsonArray("verified").contains(new com.google.gson.JsonPrimitive(field));
    }

    static void setVerified(JsonObject u, String field, boolean on) {
        if (!u.has("verified")) {
            u.add("verified", new JsonArray());
        }
        JsonArray list = u.getAsJsonArray("verified");
        list.remove(new com.google.gson.JsonPrimitive(field));
        if (on) {
            list.add(field);
        }
    }

    /** Another user who has the value verified for the field, or null. */
    static JsonObject holder(JsonObject u, String field, String value) {
        for (JsonObject other : users.values()) {
            if (other != u && verified(other, field) && s(other, field).equalsIgnoreCase(value)) {
                return other;
            }
        }
        return null;
    }

    // ---- profile and password ----

    static JsonObject updateProfile(JsonObject u, Map<String, String> p) {
        String first = p.getOrDefault(ApiConfig.firstNameKey, "").trim();
        String email = p.getOrDefault(ApiConfig.emailKey, "").trim();
        if (first.isEmpty()) {
            return reply("FAILED", "Enter your first name");
        }
        if (!email.matches(EMAIL)) {
            return reply("FAILED", "Enter a valid email address");
        }
        for (JsonObject other : users.values()) {
            if (other != u && email.equalsIgnoreCase(s(other, "email"))) {
                return reply("FAILED", "Email " + email + " is already registered");
            }
        }
        String photo = p.getOrDefault(ApiConfig.profileImageKey, "");
        if (!photo.isEmpty()) {
            if (!isJpeg(photo)) {
                return reply("FAILED", "The profile photo is not a JPEG image");
            }
            u.addProperty("profilepicturepath", "/uploads/" + s(u, "userid") + "/profile.jpg");
        }
        if (!email.equalsIgnoreCase(s(u, "email"))) {
            setVerified(u, "email", false);
        }
        u.addProperty("firstname", first);
        u.addProperty("lastname", p.getOrDefault(ApiConfig.lastNameKey, "").trim());
        u.addProperty("email", email);
        if (!p.getOrDefault(ApiConfig.dobKey, "").trim().isEmpty()) {
            u.addProperty("dob", p.get(ApiConfig.dobKey).trim());
        }
        return reply("SUCCESS", "Profile updated successfully");
    }

    /** The old password must be the current one; every session of the user ends with the change. */
    static JsonObject changePassword(JsonObject u, Map<String, String> p) {
        String newPassword = p.getOrDefault(ApiConfig.newPasswordKey, "");
        if (!s(u, "password").equals(p.get(ApiConfig.oldPasswordKey))) {
            return reply("FAILED", "Old password is incorrect");
        }
        if (newPassword.trim().isEmpty()) {
            return reply("FAILED", "Enter a new password");
        }
        u.addProperty("password", newPassword);
        BackendServer.tokens.values().removeIf(id -> id.equals(s(u, "userid")));
        return reply("SUCCESS", "Password changed successfully. Please sign in with your new password.");
    }

    // ---- KYC items verified by OTP ----

    /** Sends an OTP for the item to the mobile (or email) and keeps the value it will verify. */
    static JsonObject sendOtp(JsonObject u, String field, String value, String sendTo) {
        if (verified(u, field) && s(u, field).equalsIgnoreCase(value)) {
            return reply("FAILED", "Already verified");
        }
        BackendServer.Otp otp = issueOtp("kyc-" + field + ":" + s(u, "userid"), sendTo);
        JsonObject pending = new JsonObject();
        pending.addProperty("value", value);
        pending.addProperty("otpreference", hex(6));
        if (!u.has("kycpending")) {
            u.add("kycpending", new JsonObject());
        }
        u.getAsJsonObject("kycpending").add(field, pending);
        JsonObject r = reply("SUCCESS", "OTP sent to " + (sendTo.contains("@") ? sendTo : BackendServer.mask(sendTo)));
        JsonObject data = new JsonObject();
        data.addProperty("otpreference", s(pending, "otpreference"));
        data.addProperty("hash", otp.hash);
        r.add("data", data);
        return r;
    }

    static JsonObject sendEmailOtp(JsonObject u, String email) {
        if (!email.matches(EMAIL)) {
            return reply("FAILED", "Enter a valid email address");
        }
        for (JsonObject other : users.values()) {
            if (other != u && email.equalsIgnoreCase(s(other, "email"))) {
                return reply("FAILED", "Email " + email + " is already registered");
            }
        }
        return sendOtp(u, "email", email, email);
    }

    /** Aadhaar: 12 digits, not starting with 0 or 1; the OTP goes to the mobile linked with it (the user's). */
    static JsonObject sendAadhaarOtp(JsonObject u, String aadhaar) {
        if (!aadhaar.matches("[2-9]\\d{11}")) {
            return reply("FAILED", "Invalid Aadhaar number");
        }
        if (holder(u, "aadhaar", aadhaar) != null) {
            return reply("FAILED", "This Aadhaar number is linked to another account");
        }
        return sendOtp(u, "aadhaar", aadhaar, s(u, "mobile"));
    }

    /** Checks the OTP (and, where the app sends them, the reference and hash) of the item's last OTP. */
    static JsonObject verifyOtp(JsonObject u, String field, Map<String, String> p) {
        JsonObject pending = u.has("kycpending") ? u.getAsJsonObject("kycpending").getAsJsonObject(field) : null;
        if (pending == null) {
            return reply("FAILED", "Request an OTP first");
        }
        String reference = p.getOrDefault(ApiConfig.otpReferenceKey, "");
        if (!reference.isEmpty() && !reference.equals(s(pending, "otpreference"))) {
            return reply("FAILED", "OTP expired. Please request a new OTP");
        }
        String hash = p.getOrDefault(ApiConfig.hashKey, "");
        String error = checkOtp("kyc-" + field + ":" + s(u, "userid"), p.getOrDefault(ApiConfig.otpKey, "").trim(), hash.isEmpty() ? null : hash);
        if (error != null) {
            return reply("FAILED", error);
        }
        u.getAsJsonObject("kycpending").remove(field);
        u.addProperty(field, s(pending, "value"));
        setVerified(u, field, true);
        return reply("SUCCESS", s(seed.getAsJsonObject("kycItems").getAsJsonObject(field + (field.equals("email") ? "idverify" : "verify")), "title") + " verified");
    }

    // ---- KYC items verified by their numbers ----

    /** An individual's PAN: 4th letter P, 5th the first letter of the surname. */
    static JsonObject verifyPan(JsonObject u, String pan) {
        pan = pan.trim().toUpperCase(Locale.ROOT);
        if (!pan.matches("[A-Z]{3}P[A-Z]\\d{4}[A-Z]")) {
            return reply("FAILED", "Invalid PAN number");
        }
        if (!s(u, "lastname").toUpperCase(Locale.ROOT).startsWith(pan.substring(4, 5))) {
            return reply("FAILED", "PAN " + pan + " does not match the name " + s(u, "firstname") + " " + s(u, "lastname"));
        }
        if (holder(u, "pancard", pan) != null) {
            return reply("FAILED", "This PAN is linked to another account");
        }
        u.addProperty("pancard", pan);
        setVerified(u, "pancard", true);
        return reply("SUCCESS", "PAN verified: " + s(u, "firstname").toUpperCase(Locale.ROOT) + " " + s(u, "lastname").toUpperCase(Locale.ROOT));
    }

    /** GSTIN: state code, the holder's PAN, entity number, Z, check character. */
    static JsonObject verifyGstin(JsonObject u, String gstin) {
        if (!gstin.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z][1-9A-Z]Z[0-9A-Z]")) {
            return reply("FAILED", "Invalid GSTIN");
        }
        if (!verified(u, "pancard") || !gstin.substring(2, 12).equals(s(u, "pancard"))) {
            return reply("FAILED", "The GSTIN is not registered to your verified PAN");
        }
        u.addProperty("gstin", gstin);
        setVerified(u, "gstin", true);
        return reply("SUCCESS", "GSTIN verified");
    }

    static JsonObject verifyVoterId(JsonObject u, String voterId) {
        if (!voterId.matches("[A-Z]{3}\\d{7}")) {
            return reply("FAILED", "Invalid Voter ID number");
        }
        u.addProperty("voterid", voterId);
        setVerified(u, "voterid", true);
        return reply("SUCCESS", "Voter ID verified");
    }

    /** The bank is known from the IFSC's first four letters; the account holder is the user. */
    static JsonObject verifyBank(JsonObject u, Map<String, String> p) {
        String account = p.getOrDefault(ApiConfig.acNumberKey, "").trim();
        String ifsc = p.getOrDefault(ApiConfig.ifscCodeKey, "").trim().toUpperCase(Locale.ROOT);
        if (!account.matches("\\d{9,18}")) {
            return reply("FAILED", "Invalid account number");
        }
        String bank = ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? s(seed.getAsJsonObject("ifscBanks"), ifsc.substring(0, 4)) : "";
        if (bank.isEmpty()) {
            return reply("FAILED", "Invalid IFSC code " + ifsc);
        }
        u.addProperty("bankac", account);
        u.addProperty("ifsc", ifsc);
        u.addProperty("bankname", bank);
        setVerified(u, "bankac", true);
        return reply("SUCCESS", "Account verified: " + s(u, "firstname") + " " + s(u, "lastname") + ", " + bank);
    }

    static JsonObject verifyVpa(JsonObject u, String vpa) {
        if (!vpa.matches("[a-z0-9._-]{2,}@[a-z]{2,}")) {
            return reply("FAILED", "Invalid UPI ID");
        }
        u.addProperty("vpa", vpa);
        u.addProperty("vpaname", (s(u, "firstname") + " " + s(u, "lastname")).trim());
        setVerified(u, "vpa", true);
        return reply("SUCCESS", "UPI ID verified: " + s(u, "vpaname"));
    }

    // ---- the KYC submission ----

    static final String[][] DOCUMENTS = {
            {ApiConfig.aadhaarCopyFrontKey, "aadhaarfrontrequired", "aadhaarfilepathfront"},
            {ApiConfig.aadhaarCopyBackKey, "aadhaarbackrequired", "aadhaarfilepathback"},
            {ApiConfig.kycPanCopyKey, "panrequired", "pancardfilepath"},
            {ApiConfig.kycProfileImageKey, "profilerequired", "profilepicturepath"},
            {ApiConfig.shopImageKey, "shoprequired", "shoppicturepath"},
            {ApiConfig.gstFileKey, "gstrequired", "gstfilepath"},
            {ApiConfig.bankPassbookKey, "bankrequired", "bankpassbookfilepath"},
            {ApiConfig.passportPhotoKey, "passportrequired", "passportphotofilepath"}};

    /**
     * Every mandatory item must be verified and sent as verified, the details filled in, and the documents the
     * settings require attached as JPEG; the KYC is then approved.
     */
    static JsonObject updateKyc(JsonObject u, Map<String, String> p) {
        String status = s(u, "kycstatus");
        if (!status.equals("REQUIRED") && !status.equals("REJECTED")) {
            return reply("FAILED", "Your KYC is already " + status);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("kycItems").entrySet()) {
            JsonObject item = e.getValue().getAsJsonObject();
            String field = s(item, "field");
            if (item.get("ismandatory").getAsBoolean() && (!verified(u, field) || !s(u, field).equalsIgnoreCase(p.getOrDefault(field, "").trim()))) {
                return reply("FAILED", s(item, "title") + " is not verified");
            }
        }
        String[] required = {ApiConfig.firstNameKey, ApiConfig.lastNameKey, ApiConfig.addressKey, ApiConfig.dobKey,
                ApiConfig.cityKey, ApiConfig.districtKey, ApiConfig.stateKey};
        for (String key : required) {
            if (p.getOrDefault(key, "").trim().isEmpty()) {
                return reply("FAILED", "Enter your " + key);
            }
        }
        if (!p.getOrDefault(ApiConfig.pincodeKey, "").trim().matches("[1-9]\\d{5}")) {
            return reply("FAILED", "Invalid pincode " + p.getOrDefault(ApiConfig.pincodeKey, ""));
        }
        if (!p.getOrDefault(ApiConfig.altNumberKey, "").trim().matches("[6-9]\\d{9}")) {
            return reply("FAILED", "Invalid alternate mobile number");
        }
        JsonObject settings = seed.getAsJsonObject("settings");
        for (String[] doc : DOCUMENTS) {
            String image = p.getOrDefault(doc[0], "");
            if (image.isEmpty() ? s(settings, doc[1]).equals("true") : !isJpeg(image)) {
                return reply("FAILED", "Attach a clear JPEG photo of " + doc[0]);
            }
        }
        for (String[] doc : DOCUMENTS) {
            if (!p.getOrDefault(doc[0], "").isEmpty()) {
                u.addProperty(doc[2], "/uploads/" + s(u, "userid") + "/" + doc[0] + ".jpg");
            }
        }
        for (String key : new String[]{ApiConfig.firstNameKey, ApiConfig.middleNameKey, ApiConfig.lastNameKey, ApiConfig.addressKey,
                ApiConfig.dobKey, ApiConfig.cityKey, ApiConfig.districtKey, ApiConfig.stateKey, ApiConfig.pincodeKey}) {
            u.addProperty(key, p.getOrDefault(key, "").trim());
        }
        u.addProperty("altnumber", p.get(ApiConfig.altNumberKey).trim());
        u.addProperty("kycstatus", "APPROVED");
        u.addProperty("kycremark", "Documents and details verified");
        return reply("SUCCESS", "KYC submitted and approved");
    }

    static boolean isJpeg(String base64) {
        try {
            byte[] bytes = Base64.getDecoder().decode(base64);
            return bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ---- PAN application ----

    /** Checks the form and answers with the page where the applicant continues (e-KYC or e-sign). */
    static JsonObject panApplication(JsonObject u, Map<String, String> p) {
        String[][] choices = {{ApiConfig.PARAM_APP_MODE, "EKYC", "ESIGN"}, {ApiConfig.PARAM_APP_TYPE, "49A", "CR"},
                {ApiConfig.PARAM_APP_CATEGORY, "P"}, {ApiConfig.PARAM_GENDER, "M", "F", "T"}, {ApiConfig.PARAM_PHYSICAL_PAN, "Y", "N"},
                {ApiConfig.PARAM_CONSENT, "Y"}};
        for (String[] choice : choices) {
            if (!java.util.Arrays.asList(choice).subList(1, choice.length).contains(p.getOrDefault(choice[0], ""))) {
                return reply("FAILED", "Select " + choice[0]);
            }
        }
        if (p.getOrDefault(ApiConfig.PARAM_NAME, "").trim().isEmpty()) {
            return reply("FAILED", "Enter the applicant's name");
        }
        if (!p.getOrDefault(ApiConfig.PARAM_DOB, "").matches("(0[1-9]|1[0-2])-(0[1-9]|[12]\\d|3[01])-(19|20)\\d\\d")) {
            return reply("FAILED", "Invalid date of birth");
        }
        if (!p.getOrDefault(ApiConfig.PARAM_MOBILE, "").matches("[6-9]\\d{9}")) {
            return reply("FAILED", "Invalid mobile number");
        }
        if (!p.getOrDefault(ApiConfig.PARAM_EMAIL, "").matches(EMAIL)) {
            return reply("FAILED", "Invalid email address");
        }
        JsonObject application = new JsonObject();
        application.addProperty("ref", "PAN" + hex(5).toUpperCase(Locale.ROOT));
        for (String key : p.keySet()) {
            if (!key.equals(ApiConfig.PARAM_TOKEN)) {
                application.addProperty(key, p.get(key));
            }
        }
        if (!u.has("panapplications")) {
            u.add("panapplications", new JsonArray());
        }
        u.getAsJsonArray("panapplications").add(application);
        JsonObject r = reply("SUCCESS", "PAN application " + s(application, "ref") + " created");
        JsonObject data = new JsonObject();
        data.addProperty("redirecturl", BackendServer.base + "/pan/" + p.get(ApiConfig.PARAM_APP_MODE).toLowerCase(Locale.ROOT)
                + "?ref=" + s(application, "ref"));
        r.add("data", data);
        return r;
    }

    // ---- withdrawal of the main wallet ----

    /**
     * The whole main balance (at least Rs 100) goes to the verified bank account or UPI id; with the platform's PIN
     * switched on the user's PIN must come with it, and a PIN sent is always checked. Each request id counts once.
     */
    static JsonObject withdraw(JsonObject u, Map<String, String> p, boolean upi) {
        String pin = p.get(ApiConfig.pinKey);
        if (pin == null ? s(seed.getAsJsonObject("settings"), "enablepin").equals("true") : !pin.equals(s(u, "pin"))) {
            return reply("FAILED", pin == null ? "Enter your transaction PIN" : "Invalid transaction PIN");
        }
        if (!verified(u, upi ? "vpa" : "bankac")) {
            return reply("FAILED", upi ? "Add and verify your UPI ID first" : "Add and verify your bank account first");
        }
        String reqid = p.getOrDefault(ApiConfig.reqIdKey, "");
        for (JsonObject t : BackendServer.transactions) {
            if (s(t, "reqid").equals(reqid)) {
                return reply("FAILED", reqid.isEmpty() ? "Missing request id" : "Duplicate request");
            }
        }
        double amount = num(u, "balance");
        if (amount < 100) {
            return reply("FAILED", "Minimum withdrawal is Rs 100. Your balance is Rs " + money(amount));
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", "W" + (100001 + BackendServer.transactions.size()));
        t.addProperty("userid", s(u, "userid"));
        t.addProperty("type", "WITHDRAW");
        t.addProperty("providername", upi ? "UPI" : s(u, "bankname"));
        t.addProperty("number", upi ? s(u, "vpa") : s(u, "bankac"));
        t.addProperty("ifsc", upi ? "" : s(u, "ifsc"));
        t.addProperty("bene_name", upi ? s(u, "vpaname") : s(u, "firstname") + " " + s(u, "lastname"));
        t.addProperty("mode", upi ? "UPI" : "IMPS");
        t.addProperty("amount", amount);
        t.addProperty("optranid", String.valueOf(400000000000L + BackendServer.random.nextInt(999999999)));
        t.addProperty("status", ApiConfig.statusSuccess);
        t.addProperty("reqid", reqid);
        t.addProperty("timestamp", BackendServer.now());
        BackendServer.transactions.add(t);
        u.addProperty("balance", 0.0);
        String to = upi ? s(u, "vpa") : s(u, "bankname") + " XXXX" + s(u, "bankac").substring(s(u, "bankac").length() - 4);
        return reply("SUCCESS", "Rs " + money(amount) + " sent to " + to + ". UTR " + s(t, "optranid"));
    }
}
