/*
 * Gson model of one payout record: all six fields carry @Expose and have only getters, so they can
 * be filled only through deserialization.
 */
package app.history;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PayoutEntry implements Serializable {
    @Expose
    private String label, code, note;
    @Expose
    private int amount, id, statusCode;

    public String getCode() {
        return code;
    }

    public int getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
