package model;

import com.google.gson.JsonObject;

import ud.a_2;
import ud.c_2;

/**
 * Remitter or beneficiary record mapped from JSON keys. All values, including flags and dates,
 * stay as raw strings.
 */
public class Remitter {

    @a_2
    @c_2("id")
    private String id;

    @a_2
    @c_2("name")
    private String name;

    @a_2
    @c_2("mobile")
    private String mobile;

    @a_2
    @c_2("account")
    private String account;

    @a_2
    @c_2("bank")
    private String bank;

    @a_2
    @c_2("ifsc")
    private String ifsc;

    @a_2
    @c_2("status")
    private String status;

    @a_2
    @c_2("imps")
    private String imps;

    @a_2
    @c_2("last_success_date")
    private String lastSuccessDate;

    @a_2
    @c_2("last_success_name")
    private String lastSuccessName;

    @a_2
    @c_2("last_success_imps")
    private String lastSuccessImps;

    @a_2
    @c_2("remitterid")
    private String remitterId;

    @a_2
    @c_2("verified")
    private String verified;

    @a_2
    @c_2("allowrefund")
    private String allowRefund;

    /**
     * Mapped on input but never written by toString, so it does not round-trip through the JSON
     * text below.
     */
    @a_2
    @c_2("response")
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

    /**
     * Builds a JSON string from the fields using the same key names as the annotations. A null
     * field is written as JSON null. Not every field has a getter, so this is the only way some
     * values can be read back.
     */
    @Override
    public String toString() {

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
