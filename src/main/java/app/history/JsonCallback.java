package app.history;

import com.google.gson.m_2;

/**
 * Callback for a finished request. It carries the raw text, who sent it, a label and the parsed
 * Gson value.
 */
public interface JsonCallback {
    void onResponse(String response, String requester, String label, m_2 data);
}
