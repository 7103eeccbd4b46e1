/*
 * Builds JSON POST calls with OkHttp through a lazily created shared instance; the returned Call
 * has not run yet, so callers must execute or enqueue it themselves.
 */
package app.net.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequester {
    public static HttpRequester instance;

    public static HttpRequester getInstance() {
        if (instance == null)
            instance = new HttpRequester();
        return instance;
    }

    public Call buildPostRequest(String url, String json) {
        // A fresh client is built on each call, each with 90-second connect and read timeouts, so
        // no connection pool is shared between requests.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .build();

        MediaType MEDIA_TYPE = MediaType.parse("application/json");

        RequestBody body = RequestBody.create(MEDIA_TYPE, json);

        return client.newCall(new Request.Builder()
                .url(url)
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .build()
        );
    }

}
