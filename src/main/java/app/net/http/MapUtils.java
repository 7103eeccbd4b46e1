package app.net.http;

import java.util.Map;

/**
 * Writes request parameters as a query string ("?key=value&key2=value2") for the request logs.
 */
public class MapUtils {

    public static String toQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(builder.length() == 0 ? "?" : "&")
                    .append(entry.getKey()).append("=").append(entry.getValue());
        }
        return builder.toString();
    }

    public static String mapToString(Map<String, String> params) {
        return toQueryString(params);
    }

    public static String format(Map<String, String> params) {
        return toQueryString(params);
    }

    public static String toLogString(Map<String, String> params) {
        return toQueryString(params);
    }
}
