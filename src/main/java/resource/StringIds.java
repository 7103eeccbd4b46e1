package resource;

import com.pririza.R;

/** String resource ids, by name. */
public final class StringIds {
    public static final int AREYOUSURE = R.string.AREYOUSURE;
    public static final int CLOSE_TEXT = R.string.CLOSE_TEXT;
    public static final int DO_U_WANT_TO_TRANSFER = R.string.DO_U_WANT_TO_TRANSFER;
    public static final int DO_U_WANT_TO_UNBLOCK = R.string.DO_U_WANT_TO_UNBLOCK;
    public static final int INTER_ERROR = R.string.INTER_ERROR;
    public static final int OOPS = R.string.OOPS;
    public static final int SUCCESS = R.string.SUCCESS;
    public static final int YES_TEXT = R.string.YES_TEXT;
    public static final int about_us = R.string.about_us;
    public static final int kyc_status = R.string.kyc_status;
    public static final int label_open_pdf = R.string.label_open_pdf;
    public static final int msg_error_accountNumber = R.string.msg_error_accountNumber;
    public static final int msg_error_address = R.string.msg_error_address;
    public static final int msg_error_adhar = R.string.msg_error_adhar;
    public static final int msg_error_adhar_back = R.string.msg_error_adhar_back;
    public static final int msg_error_adhar_front = R.string.msg_error_adhar_front;
    public static final int msg_error_alt_mobile = R.string.msg_error_alt_mobile;
    public static final int msg_error_city = R.string.msg_error_city;
    public static final int msg_error_dob = R.string.msg_error_dob;
    public static final int msg_error_email = R.string.msg_error_email;
    public static final int msg_error_field_required = R.string.msg_error_field_required;
    public static final int msg_error_gstin = R.string.msg_error_gstin;
    public static final int msg_error_ifsc = R.string.msg_error_ifsc;
    public static final int msg_error_mobile = R.string.msg_error_mobile;
    public static final int msg_error_name = R.string.msg_error_name;
    public static final int msg_error_panCard = R.string.msg_error_panCard;
    public static final int msg_error_pan_image = R.string.msg_error_pan_image;
    public static final int msg_error_pan_required = R.string.msg_error_pan_required;
    public static final int msg_error_pincode = R.string.msg_error_pincode;
    public static final int msg_error_profile_image = R.string.msg_error_profile_image;
    public static final int msg_error_surname = R.string.msg_error_surname;
    public static final int msg_error_username = R.string.msg_error_username;
    public static final int msg_error_voterId = R.string.msg_error_voterId;
    public static final int msg_no_network = R.string.msg_no_network;
    public static final int no_network = R.string.no_network;
    public static final int title_kyc_update = R.string.title_kyc_update;
    public static final int verification_pending = R.string.verification_pending;
}
