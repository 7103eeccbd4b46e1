/*
 * Posts a filtered report query to ApiConfig.upiAtmReportUrl with Volley and turns the JSON reply
 * into a ReportResponse for a ReportCallback. fetchReport first records the filter values in
 * Logger2, then builds a form-encoded StringRequest whose getParams reads the same filter, and
 * queues it on one static RequestQueue shared by all instances. The success path runs
 * parseResponse, while parse, network and queue failures are logged with an error_source key and
 * passed to onError as text. Parsing keeps the first row for each orderid in arrival order and
 * skips rows that fail.
 */
package app.report.data;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import log.Logger2;

import payment.AppHelper;

import app.config.Catalog;
import app.config.ConnectionConfig;
import app.config.ReportRow;

import app.config2.ApiConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// ── Repository ────────────────────────────────────────────────────────────────

public class ReportRepository {

    private static final String TAG = "ReportRepository";

    /**
     * Static, so every repository instance adds to the same queue once it exists.
     */
    private static RequestQueue requestQueue;

    public final Context       appContext;
    public final AppHelper     alertHelper;
    public final Logger2 logger;

    public ReportRepository(Context context) {
        // The application context outlives any screen, which suits the static queue built from it
        // below.
        this.appContext  = context.getApplicationContext();
        this.alertHelper = new AppHelper(context);
        this.logger      = Logger2.getInstance();
    }

    // ── fetchReport ───────────────────────────────────────────────────────────
    public void fetchReport(ConnectionConfig filter, ReportCallback callback) {

        // ✅ Breadcrumb — store the request parameters before the call
        logger.setInt(   "report_page",     filter.getMaxRetries());
        // Filter getters map to request fields: getMaxRetries is the page, getTimeout the page
        // size, getRetryLimit the status, getHost the start date (dt1) and getPath the end date
        // (dt2).
        logger.setInt(   "report_pagesize", filter.getTimeout());
        logger.setInt(   "report_status",   filter.getRetryLimit());
        logger.setString("report_dateFrom", filter.getHost()  != null ? filter.getHost()    : "");
        logger.setString("report_dateTo",   filter.getPath()  != null ? filter.getPath()    : "");

        StringRequest request = new StringRequest(
                Request.Method.POST,
                ApiConfig.upiAtmReportUrl,

                response -> {
                    try {
                        // The try also wraps onSuccess, so an exception thrown by the callback
                        // itself is reported to that same callback through onError.
                        callback.onSuccess(parseResponse(response));
                    } catch (Exception e) {
                        Log.e(TAG, "Parse error", e);
                        logger.setString("error_source", "parseResponse");
                        logger.logException(e);   // ✅ report parse failure
                        callback.onError("Parse error: " + e.getMessage());
                    }
                },

                error -> {
                    String msg = "Network error";
                    try {
                        // The message falls back in order: an HTTP status (500 gives "HTTP 500"),
                        // then Volley's message, then "Network error".
                        if (error.networkResponse != null)
                            msg = "HTTP " + error.networkResponse.statusCode;
                        else if (error.getMessage() != null)
                            msg = error.getMessage();
                        logger.setString("error_source",  "volleyError");
                        logger.setString("volley_error_msg", msg);
                        logger.logException(error);          // ✅ report Volley error
                    } catch (Exception e) {
                        logger.logException(e);
                    }
                    Log.e(TAG, "Volley error: " + msg);
                    callback.onError(msg);
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

            @Override
            public Map<String, String> getParams() {
                // A LinkedHashMap keeps the fields in the order added, so the form body lists them
                // in that order.
                Map<String, String> params = new LinkedHashMap<>();
                try {
                    params.put("apiToken", alertHelper.getApiToken());

                    // Optional text filters are left out entirely when null or empty rather than
                    // sent blank.
                    if (filter.getHost() != null && !filter.getHost().isEmpty())
                        params.put("dt1", filter.getHost());

                    if (filter.getPath() != null && !filter.getPath().isEmpty())
                        params.put("dt2", filter.getPath());

                    // -1 means "no status filter"; any other value is sent as text, so 2 becomes
                    // "2".
                    if (filter.getRetryLimit() != -1)
                        params.put("status", String.valueOf(filter.getRetryLimit()));

                    if (filter.getEndpoint() != null && !filter.getEndpoint().isEmpty())
                        params.put("ref", filter.getEndpoint());

                    if (filter.getMode() != null && !filter.getMode().isEmpty())
                        params.put("product", filter.getMode());

                    // Page and page size are sent on every request, with no check of their values.
                    params.put("page",     String.valueOf(filter.getMaxRetries()));
                    params.put("pagesize", String.valueOf(filter.getTimeout()));

                } catch (Exception e) {
                    Log.e(TAG, "getParams error", e);
                    logger.setString("error_source", "getParams");
                    logger.logException(e);                  // ✅ report param-building failure
                }
                // After a failure, the fields added so far are still returned, so the request goes
                // out with partial parameters.
                return params;
            }
        };

        try {
            // One queue is created on first use and shared by later calls.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(appContext);
            requestQueue.add(request);
        } catch (Exception e) {
            Log.e(TAG, "Volley queue error", e);
            logger.setString("error_source", "volleyQueue");
            logger.logException(e);                          // ✅ report queue failure
            // The callback still hears of the failure, though no request was queued.
            callback.onError("Request failed: " + e.getMessage());
        }
    }

    // ── parseResponse ─────────────────────────────────────────────────────────
    public final Catalog parseResponse(String json) throws JSONException {
        // Malformed top-level JSON throws from here; fetchReport's success listener catches it and
        // reports "Parse error".
        JSONObject     root   = new JSONObject(json);
        ReportResponse report = new ReportResponse();

        // A missing statuscode defaults to "FAILED", which makes isEnabled return false.
        report.statusCode = root.optString("statuscode", "FAILED");
        report.status     = root.optString("status",     "");

        // isNull is true for both a missing key and a JSON null, and in either case rows stays
        // null and the counts stay 0.
        if (!root.isNull("data")) {
            JSONObject     data     = root.getJSONObject("data");
            report.page     = data.optInt("page",     1);
            report.pageSize = data.optInt("pagesize", 30);
            report.total    = data.optInt("total",    0);

            JSONArray        rowsArr    = data.optJSONArray("rows");
            LinkedHashMap<String, ReportRow> uniqueMap = new LinkedHashMap<>();

            if (rowsArr != null) {
                for (int i = 0; i < rowsArr.length(); i++) {
                    try {                                    // ✅ per-row guard — one bad row skips, not crashes
                        JSONObject r       = rowsArr.getJSONObject(i);
                        // optString returns "" for a missing orderid, so every row without one
                        // collapses into a single entry keyed "".
                        String     orderId = r.optString("orderid");
                        // Only the first row per orderid is kept; orderids A, B, A yield rows A
                        // (first copy) and B.
                        if (!uniqueMap.containsKey(orderId)) {
                            uniqueMap.put(orderId, new ReportRow(
                                    orderId,
                                    r.optString("timestamp"),
                                    r.optDouble("amount",        0),
                                    r.optString("status"),
                                    r.optInt   ("statusCode",    0),
                                    r.optString("statusText"),
                                    r.optString("product"),
                                    r.optString("operatorRef"),
                                    r.optString("payerVpa"),
                                    r.optString("payerMobile"),
                                    r.optString("payerBank"),
                                    r.optString("payerAccount"),
                                    r.optString("receiptUrl")
                            ));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Row parse error at index " + i, e);
                        logger.setString("error_source",       "rowParse");
                        logger.setInt(   "failed_row_index",   i);
                        logger.logException(e);              // ✅ report which row failed
                    }
                }
            }
            // Rows are copied out in first-seen order.
            report.rows = new ArrayList<>(uniqueMap.values());
        }
        return report;
    }

    // ── Callback ──────────────────────────────────────────────────────────────
    public interface ReportCallback {
        void onSuccess(Catalog response);
        void onError(String message);
    }

    // ── Response model ────────────────────────────────────────────────────────
    public static class ReportResponse extends Catalog {
        public String  statusCode, status;
        public int  total, page, pageSize;
        public List<ReportRow> rows;

        @Override
        public Section getSection() {
            return new Section() {
                // The section's size is the page number and its offset is the total count, both
                // from the parsed data block.
                @Override public int getSize() {return page;}
                @Override public List<ReportRow> getEntries() {return rows;}

                @Override public int getOffset() {return total;}
            };
        }

        @Override public String getTitle() {return  status;}

        /**
         * equalsIgnoreCase makes "success" count too, and a null statusCode yields false.
         */
        @Override public boolean isEnabled() {return  "SUCCESS".equalsIgnoreCase(statusCode);}
    }
}
