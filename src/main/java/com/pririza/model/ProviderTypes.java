/*
 * Describes one provider type as six String fields, each marked @Expose so Gson includes it even
 * when the Gson instance is built to skip fields without that annotation. Getters and setters read
 * or replace a field and nothing more; no method converts or checks values.
 */
package com.pririza.model;

import com.google.gson.annotations.Expose;

public class ProviderTypes {
    @Expose
    private String id;
    @Expose
    private String providertype;
    @Expose
    private String timestamp;
    /**
     * usemainwallet, iskycmanatory and enablepin are Strings, not booleans, so their values pass
     * through Gson as text and the class does no conversion on them.
     */
    @Expose
    private String usemainwallet;
    @Expose
    private String iskycmanatory;
    @Expose
    private String enablepin;

    public String getEnablepin() {
        return enablepin;
    }

    public void setEnablepin(String enablepin) {
        this.enablepin = enablepin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUsemainwallet() {
        return usemainwallet;
    }

    public void setUsemainwallet(String usemainwallet) {
        this.usemainwallet = usemainwallet;
    }

    public String getIskycmanatory() {
        return iskycmanatory;
    }

    public void setIskycmanatory(String iskycmanatory) {
        this.iskycmanatory = iskycmanatory;
    }

}
