package model;

import ud.a_2;
import ud.c_2;

/**
 * Response holding only mapped fields and no accessors, so its values are reachable only through
 * reflection or serialisation.
 */
public class BeneficiaryResponse {

    @a_2
    @c_2("SessionID")
    private String sessionId;

    @a_2
    @c_2("TransactionRefNo")
    private String transactionRefNo;

    @a_2
    @c_2("AckNo")
    private String ackNo;

    @a_2
    @c_2("BeneficiaryCode")
    private String beneficiaryCode;

    @a_2
    @c_2("ResponseCode")
    private String responseCode;

    @a_2
    @c_2("ResponseMessage")
    private String responseMessage;

}
