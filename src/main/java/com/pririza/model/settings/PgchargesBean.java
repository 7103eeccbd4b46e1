package com.pririza.model.settings;

import ud.a_2;
import ud.c_2;

/**
 * Holds payment charge values paired with display titles, and every value is a String. Charge text
 * must be parsed before it is used in arithmetic.
 */
public class PgchargesBean {


    /**
     * There is a title field for credit cards but no matching charge field, unlike the other
     * payment kinds.
     */
    @a_2
    @c_2("pgchargecctitle")
    public String pgchargecctitle;
    @a_2
    @c_2("pgchargedc")
    public String pgchargedc;
    @a_2
    @c_2("pgchargedctitle")
    public String pgchargedctitle;
    @a_2
    @c_2("pgchargenetbanking")
    public String pgchargenetbanking;
    @a_2
    @c_2("pgchargenetbankingtitle")
    public String pgchargenetbankingtitle;
    @a_2
    @c_2("pgchargeothers")
    public String pgchargeothers;
    @a_2
    @c_2("pgchargeotherstitle")
    public String pgchargeotherstitle;
    @a_2
    @c_2("pgchargeupi")
    public String pgchargeupi;
    /**
     * pgchargeupidirect is the only charge field with no title field paired to it.
     */
    @a_2
    @c_2("pgchargeupidirect")
    public String pgchargeupidirect;
    @a_2
    @c_2("pgchargeupititle")
    public String pgchargeupititle;
    @a_2
    @c_2("pgchargewallets")
    public String pgchargewallets;
    @a_2
    @c_2("pgchargewalletstitle")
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
