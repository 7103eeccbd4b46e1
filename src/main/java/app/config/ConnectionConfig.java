/*
 * Mutable holder for connection settings: host, path and endpoint strings plus retry, timeout and
 * mode values. These are read and written through getters and setters or directly through the
 * public fields.
 */
package app.config;

public class ConnectionConfig {

    public String host;
    public String path;
    public String endpoint;
    /**
     * Starts at -1 and keeps that value until setRetryLimit is called.
     */
    public int retryLimit = -1;

    public int maxRetries = 1;
    /**
     * timeout and mode have no setters, so they change only when the public fields are written
     * directly.
     */
    public int timeout = 30;
    public String mode = "A";

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getMode() {
        return mode;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }
}
