/*
 * Single-method callback that hands over a response string, its requester, a label and a Gson
 * JsonObject.
 */
package app.history;

import com.google.gson.JsonObject;

public interface JsonCallback {
    void onResponse(String response, String requester, String label, JsonObject data);
}
