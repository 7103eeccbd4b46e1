/*
 * Carries a status and statuscode pair as Strings that Gson maps to the JSON keys "status" and
 * "statuscode"; it implements Serializable so instances can also pass through Java object
 * serialization.
 */
package com.pririza.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public  class Status implements Serializable {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("statuscode")
    private String statuscode;

    public String getStatus() {
        return status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }
}
