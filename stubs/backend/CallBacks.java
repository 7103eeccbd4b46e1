// Stand-in for the app's backend call-back desk (not available here): records a user's "call me" requests.
package backend;

import static backend.BackendServer.invalidSession;
import static backend.BackendServer.log;
import static backend.BackendServer.mask;
import static backend.BackendServer.now;
import static backend.BackendServer.reply;
import static backend.BackendServer.s;
import static backend.BackendServer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * "Call me": the request is recorded on the user (under "callbacks", so a reloaded seed starts with none)
 * and stays open until support calls; a second request while one is open is refused.
 */
public class CallBacks {

    static JsonObject callMe(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        if (!u.has("callbacks")) {
            u.add("callbacks", new JsonArray());
        }
        JsonArray requests = u.getAsJsonArray("callbacks");
        for (JsonElement e : requests) {
            if (s(e.getAsJsonObject(), "status").equals("OPEN")) {
                return reply("FAILED", "A call back request is already open since " + s(e.getAsJsonObject(), "timestamp")
                        + ". Our team will call you soon.");
            }
        }
        JsonObject request = new JsonObject();
        request.addProperty("id", "CB" + s(u, "userid") + (requests.size() + 1));
        request.addProperty("mobile", s(u, "mobile"));
        request.addProperty("status", "OPEN");
        request.addProperty("timestamp", now());
        requests.add(request);
        log("Call back requested by " + s(u, "userid") + " (" + s(u, "mobile") + "), request " + s(request, "id"));
        return reply("SUCCESS", "Call back request " + s(request, "id") + " received. Our team will call you on "
                + mask(s(u, "mobile")) + " shortly.");
    }
}
