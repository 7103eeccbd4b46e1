/*
 * Gson model of a customer lookup reply, with private fields bound to PascalCase JSON keys. The
 * keys cover session and reference numbers, personal and address details, status, limit, and the
 * response code and message. The class has no accessors, so Gson fills and reads the fields by
 * reflection.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerQuery {

    @Expose
    @SerializedName("SessionID")
    private String sessionId;

    @Expose
    @SerializedName("TransactionRefNo")
    private String transactionRefNo;

    @Expose
    @SerializedName("QueryRefNo")
    private String queryRefNo;

    @Expose
    @SerializedName("ProductCode")
    private String productCode;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    /**
     * Typed Object, so Gson picks the Java type from the JSON: null stays null, a string becomes
     * String, a number becomes Double and an object becomes a map.
     */
    @Expose
    @SerializedName("MiddleName")
    private Object middleName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("Gender")
    private String gender;

    @Expose
    @SerializedName("Mobile")
    private String mobile;

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("Address1")
    private String address1;

    @Expose
    @SerializedName("Address2")
    private String address2;

    @Expose
    @SerializedName("MotherMaidenName")
    private Object motherMaidenName;

    @Expose
    @SerializedName("City")
    private String city;

    @Expose
    @SerializedName("State")
    private String state;

    @Expose
    @SerializedName("PinCode")
    private String pinCode;

    @Expose
    @SerializedName("DateOfBirth")
    private String dateOfBirth;

    @Expose
    @SerializedName("TransactionStatus")
    private String transactionStatus;

    /**
     * The limit is kept as text and must be parsed before any arithmetic.
     */
    @Expose
    @SerializedName("AvailLimit")
    private String availLimit;

    @Expose
    @SerializedName("ResponseCode")
    private String responseCode;

    @Expose
    @SerializedName("ResponseMessage")
    private String responseMessage;

}
