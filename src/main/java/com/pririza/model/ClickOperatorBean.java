/*
 * Describes one selectable provider, with its code, name, icon, type and enabled flag, plus the
 * settings for up to two extra input fields; every field carries @Expose, so a Gson instance that
 * keeps only exposed fields still reads and writes all of them.
 */
package com.pririza.model;

import com.google.gson.annotations.Expose;

public class ClickOperatorBean {
    /**
     * isenabled is a string like the show flags, so checks against it compare text, and it has no
     * default, so it is null when absent.
     */
    @Expose
    private String isenabled;
    @Expose
    private String mnlabel;
    @Expose
    private String providercode;
    @Expose
    private String providericon;
    @Expose
    private String providername;
    @Expose
    private String providersmscode;
    @Expose
    private String providertype;
    /**
     * The field settings start with defaults, so a record whose JSON omits them shows no extra
     * field, and shows the label "Select" with type "dropdown" if one is turned on; the class has
     * only the implicit no-arg constructor, so Gson runs these initializers and keeps them for
     * missing keys, but an explicit JSON null replaces them.
     */
    @Expose
    private String showfield1 = "false";
    @Expose
    private String field1label = "Select";
    @Expose
    private String field1type = "dropdown";
    @Expose
    private String showfield2 = "false";
    @Expose
    private String field2label = "Select";
    @Expose
    private String field2type = "dropdown";

    public String getField1label() {
        return this.field1label;
    }

    public String getField1type() {
        return this.field1type;
    }

    public String getField2label() {
        return this.field2label;
    }

    public String getField2type() {
        return this.field2type;
    }

    public String getIsenabled() {
        return this.isenabled;
    }

    public String getMnlabel() {
        return this.mnlabel;
    }

    public String getProvidercode() {
        return this.providercode;
    }

    public String getProvidericon() {
        return this.providericon;
    }

    public String getProvidername() {
        return this.providername;
    }

    public String getProvidersmscode() {
        return this.providersmscode;
    }

    public String getProvidertype() {
        return this.providertype;
    }

    /**
     * Returns the text "false" by default, not a boolean, so callers must compare it with equals.
     */
    public String getShowfield1() {
        return this.showfield1;
    }

    public String getShowfield2() {
        return this.showfield2;
    }

    public void setField1label(String field1label) {
        this.field1label = field1label;
    }

    public void setField1type(String field1type) {
        this.field1type = field1type;
    }

    public void setField2label(String field2label) {
        this.field2label = field2label;
    }

    public void setField2type(String field2type) {
        this.field2type = field2type;
    }

    public void setIsenabled(String isenabled) {
        this.isenabled = isenabled;
    }

    public void setMnlabel(String mnlabel) {
        this.mnlabel = mnlabel;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public void setProvidericon(String providericon) {
        this.providericon = providericon;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setProvidersmscode(String providersmscode) {
        this.providersmscode = providersmscode;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setShowfield1(String showfield1) {
        this.showfield1 = showfield1;
    }

    public void setShowfield2(String showfield2) {
        this.showfield2 = showfield2;
    }
}
