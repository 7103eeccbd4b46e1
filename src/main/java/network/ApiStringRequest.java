package network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * POST request that sends the given parameters as a form body and delivers the answer as text.
 */
public class ApiStringRequest extends StringRequest {

    public final Map<String, String> params;

    public ApiStringRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
        // Each POST gets its own answer: not served from or held back for another with the same URL.
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
