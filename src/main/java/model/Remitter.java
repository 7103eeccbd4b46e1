/*
 * Gson model of one record holding name, mobile, account, bank and IFSC details. Its private
 * String fields are bound to lower-case JSON keys, with getters for some and setters for most.
 * toString turns the object back into compact JSON by hand, not through a Gson instance. It writes
 * each field under the key it is read from, except response, and always in the same order.
 */
package model;

import com.google.gson.JsonObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Remitter {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("account")
    private String account;

    @Expose
    @SerializedName("bank")
    private String bank;

    @Expose
    @SerializedName("ifsc")
    private String ifsc;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("imps")
    private String imps;

    @Expose
    @SerializedName("last_success_date")
    private String lastSuccessDate;

    @Expose
    @SerializedName("last_success_name")
    private String lastSuccessName;

    @Expose
    @SerializedName("last_success_imps")
    private String lastSuccessImps;

    /**
     * remitterId, verified and allowRefund have no setter or getter in this class. Gson sets them
     * and toString writes them out.
     */
    @Expose
    @SerializedName("remitterid")
    private String remitterId;

    @Expose
    @SerializedName("verified")
    private String verified;

    @Expose
    @SerializedName("allowrefund")
    private String allowRefund;

    /**
     * Read by Gson and reachable by getter and setter, but toString leaves this key out.
     */
    @Expose
    @SerializedName("response")
    private String response;

    public String getAccount() {
        return account;
    }

    public String getBank() {
        return bank;
    }

    public String getId() {
        return id;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getName() {
        return name;
    }

    public String getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setImps(String imps) {
        this.imps = imps;
    }

    public void setLastSuccessDate(String lastSuccessDate) {
        this.lastSuccessDate = lastSuccessDate;
    }

    public void setLastSuccessImps(String lastSuccessImps) {
        this.lastSuccessImps = lastSuccessImps;
    }

    public void setLastSuccessName(String lastSuccessName) {
        this.lastSuccessName = lastSuccessName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {

        // addProperty stores a null field as JSON null, and JsonObject keeps insertion order. So
        // with only id "7" and name "A" set, the text starts {"id":"7","name":"A","mobile":null
        // and continues with null for each unset key.
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("mobile", mobile);
        json.addProperty("account", account);
        json.addProperty("bank", bank);
        json.addProperty("ifsc", ifsc);
        json.addProperty("status", status);
        json.addProperty("imps", imps);
        json.addProperty("last_success_date", lastSuccessDate);
        json.addProperty("last_success_name", lastSuccessName);
        json.addProperty("last_success_imps", lastSuccessImps);
        json.addProperty("remitterid", remitterId);
        json.addProperty("verified", verified);
        json.addProperty("allowrefund", allowRefund);
        return json.toString();
    }
}
