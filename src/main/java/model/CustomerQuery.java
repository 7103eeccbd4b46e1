package model;

import ud.a_2;
import ud.c_2;

/**
 * Customer lookup response with mapped fields and no accessors.
 */
public class CustomerQuery {

    @a_2
    @c_2("SessionID")
    private String sessionId;

    @a_2
    @c_2("TransactionRefNo")
    private String transactionRefNo;

    @a_2
    @c_2("QueryRefNo")
    private String queryRefNo;

    @a_2
    @c_2("ProductCode")
    private String productCode;

    @a_2
    @c_2("Name")
    private String name;

    @a_2
    @c_2("FirstName")
    private String firstName;

    /**
     * Declared as Object, so it accepts any JSON value, including null or a nested structure,
     * without a type error.
     */
    @a_2
    @c_2("MiddleName")
    private Object middleName;

    @a_2
    @c_2("LastName")
    private String lastName;

    @a_2
    @c_2("Gender")
    private String gender;

    @a_2
    @c_2("Mobile")
    private String mobile;

    @a_2
    @c_2("Email")
    private String email;

    @a_2
    @c_2("Address1")
    private String address1;

    @a_2
    @c_2("Address2")
    private String address2;

    @a_2
    @c_2("MotherMaidenName")
    private Object motherMaidenName;

    @a_2
    @c_2("City")
    private String city;

    @a_2
    @c_2("State")
    private String state;

    @a_2
    @c_2("PinCode")
    private String pinCode;

    @a_2
    @c_2("DateOfBirth")
    private String dateOfBirth;

    @a_2
    @c_2("TransactionStatus")
    private String transactionStatus;

    @a_2
    @c_2("AvailLimit")
    private String availLimit;

    @a_2
    @c_2("ResponseCode")
    private String responseCode;

    @a_2
    @c_2("ResponseMessage")
    private String responseMessage;

}
