/*
 * Holds payment-gateway charge settings as Gson parses them from JSON. Each payment method has a
 * charge and a display title under separate keys, all as Strings. The getters only return the
 * public fields, and absent keys leave them null.
 */
package com.pririza.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PgchargesBean {


    @Expose
    @SerializedName("pgchargecctitle")
    public String pgchargecctitle;
    /**
     * Charges are text, so any fee arithmetic must parse them and handle null. This class does no
     * conversion and does not show whether a value is a rate or a flat amount.
     */
    @Expose
    @SerializedName("pgchargedc")
    public String pgchargedc;
    @Expose
    @SerializedName("pgchargedctitle")
    public String pgchargedctitle;
    @Expose
    @SerializedName("pgchargenetbanking")
    public String pgchargenetbanking;
    @Expose
    @SerializedName("pgchargenetbankingtitle")
    public String pgchargenetbankingtitle;
    @Expose
    @SerializedName("pgchargeothers")
    public String pgchargeothers;
    @Expose
    @SerializedName("pgchargeotherstitle")
    public String pgchargeotherstitle;
    @Expose
    @SerializedName("pgchargeupi")
    public String pgchargeupi;
    /**
     * pgchargeupidirect is a separate key from pgchargeupi; Gson fills each independently, so one
     * can be present while the other stays null.
     */
    @Expose
    @SerializedName("pgchargeupidirect")
    public String pgchargeupidirect;
    @Expose
    @SerializedName("pgchargeupititle")
    public String pgchargeupititle;
    @Expose
    @SerializedName("pgchargewallets")
    public String pgchargewallets;
    @Expose
    @SerializedName("pgchargewalletstitle")
    public String pgchargewalletstitle;

    public String getPgchargecctitle() {
        return pgchargecctitle;
    }

    public String getPgchargedc() {
        return pgchargedc;
    }

    public String getPgchargedctitle() {
        return pgchargedctitle;
    }

    public String getPgchargenetbanking() {
        return pgchargenetbanking;
    }

    public String getPgchargenetbankingtitle() {
        return pgchargenetbankingtitle;
    }

    public String getPgchargeothers() {
        return pgchargeothers;
    }

    public String getPgchargeotherstitle() {
        return pgchargeotherstitle;
    }

    public String getPgchargeupi() {
        return pgchargeupi;
    }

    public String getPgchargeupidirect() {
        return pgchargeupidirect;
    }

    public String getPgchargeupititle() {
        return pgchargeupititle;
    }

    public String getPgchargewallets() {
        return pgchargewallets;
    }

    public String getPgchargewalletstitle() {
        return pgchargewalletstitle;
    }


}
