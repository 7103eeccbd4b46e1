// Stand-in for the app's backend PIN endpoints (not available here): the lock-screen PIN check, the PIN switch and the PIN reset, from BackendServer's state.
package backend;

import static backend.BackendServer.checkOtp;
import static backend.BackendServer.invalidSession;
import static backend.BackendServer.issueOtp;
import static backend.BackendServer.mask;
import static backend.BackendServer.reply;
import static backend.BackendServer.s;
import static backend.BackendServer.seed;
import static backend.BackendServer.user;

import com.google.gson.JsonObject;

import java.util.Map;

import app.config2.ApiConfig;

/**
 * The user's 4-digit PIN ("pin") opens the app's lock and confirms transactions. The user's PIN switch
 * ("enablepin"; without one, the platform's settings "enablepin") is turned on or off with an OTP sent to the
 * mobile, and a signed-in settings reply carries it. A new PIN is set with an OTP too.
 */
public class SecurityHandlers {

    /** The answer for a path of this area, or null when the path is not one. */
    static String route(String name, Map<String, String> p) {
        switch (name) {
            case "settings": case "verify-pin": case "enable-pin": case "disable-pin": case "enable-pin-verify":
            case "disable-pin-verify": case "reset-pin": case "reset-pin-verify":
                break;
            default:
                return null;
        }
        JsonObject u = user(p);
        if (name.equals("settings")) {
            JsonObject r = BackendServer.settings();
            if (u != null) {
                r.addProperty("enablepin", String.valueOf(pinOn(u)));
            }
            return r.toString();
        }
        if (u == null) {
            return invalidSession().toString();
        }
        String pin = p.getOrDefault(ApiConfig.pinKey, "").trim();
        String otp = p.getOrDefault(ApiConfig.otpKey, "").trim();
        switch (name) {
            case "verify-pin": return (pin.equals(s(u, "pin")) ? reply("SUCCESS", "PIN verified") : reply("FAILED", "Invalid PIN")).toString();
            case "enable-pin": return sendOtp(u, "enable", !pinOn(u), "PIN is already enabled").toString();
            case "disable-pin": return sendOtp(u, "disable", pinOn(u), "PIN is already disabled").toString();
            case "enable-pin-verify": return setSwitch(u, "enable", otp, true).toString();
            case "disable-pin-verify": return setSwitch(u, "disable", otp, false).toString();
            case "reset-pin": return sendOtp(u, "reset", pin.matches("\\d{4}"), "PIN must be 4 digits").toString();
            default: return resetPin(u, pin, otp).toString();
        }
    }

    /** The user's PIN switch. */
    public static boolean pinOn(JsonObject u) {
        return u.has("enablepin") ? u.get("enablepin").getAsBoolean() : s(seed.getAsJsonObject("settings"), "enablepin").equals("true");
    }

    static JsonObject sendOtp(JsonObject u, String action, boolean allowed, String refusal) {
        if (!allowed) {
            return reply("FAILED", refusal);
        }
        issueOtp("pin-" + action + ":" + s(u, "userid"), s(u, "mobile"));
        return reply("SUCCESS", "OTP sent to your registered mobile number " + mask(s(u, "mobile")));
    }

    static JsonObject setSwitch(JsonObject u, String action, String otp, boolean on) {
        String error = checkOtp("pin-" + action + ":" + s(u, "userid"), otp, null);
        if (error != null) {
            return reply("FAILED", error);
        }
        u.addProperty("enablepin", on);
        return reply("SUCCESS", on ? "PIN enabled successfully" : "PIN disabled successfully");
    }

    static JsonObject resetPin(JsonObject u, String pin, String otp) {
        if (!pin.matches("\\d{4}")) {
            return reply("FAILED", "PIN must be 4 digits");
        }
        String error = checkOtp("pin-reset:" + s(u, "userid"), otp, null);
        if (error != null) {
            return reply("FAILED", error);
        }
        u.addProperty("pin", pin);
        return reply("SUCCESS", "Your PIN has been changed successfully");
    }
}
