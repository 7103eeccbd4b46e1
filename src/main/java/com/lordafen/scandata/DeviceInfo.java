/*
 * Mutable holder for seven device-description strings. They can be read and written either through
 * the public fields directly or through the getter/setter pairs, which act on the same fields.
 */
package com.lordafen.scandata;

public class DeviceInfo {

    public String dpId;
    public String rdsId;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
    /**
     * This upper-case field name differs from the others; setPidDatatype can assign it without
     * "this" because its parameter name differs in case.
     */
    public String PidDatatype;

    public DeviceInfo(String dpId, String rdsId, String rdsVer, String dc, String mi, String mc, String pidDatatype) {
        this.dpId = dpId;
        this.rdsId = rdsId;
        this.rdsVer = rdsVer;
        this.dc = dc;
        this.mi = mi;
        this.mc = mc;
        this.PidDatatype = pidDatatype;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public DeviceInfo() {

    }

    public String getDc() {
        return dc;
    }

    public String getDpId() {
        return dpId;
    }

    public String getMc() {
        return mc;
    }

    public String getMi() {
        return mi;
    }

    public String getPidDatatype() {
        return PidDatatype;
    }

    public String getRdsId() {
        return rdsId;
    }

    public String getRdsVer() {
        return rdsVer;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setPidDatatype(String pidDatatype) {
        PidDatatype = pidDatatype;
    }

    public void setRdsId(String rdsId) {
        this.rdsId = rdsId;
    }

    public void setRdsVer(String rdsVer) {
        this.rdsVer = rdsVer;
    }

    @Override
    public String toString() {
        // Prints six of the seven fields and leaves out PidDatatype; a null field shows up as
        // 'null' inside the quotes.
        return "DeviceInfo{" +
                "dpId='" + dpId + '\'' +
                ", rdsId='" + rdsId + '\'' +
                ", rdsVer='" + rdsVer + '\'' +
                ", dc='" + dc + '\'' +
                ", mi='" + mi + '\'' +
                ", mc='" + mc + '\'' +
                '}';
    }
}
