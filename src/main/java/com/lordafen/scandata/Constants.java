/*
 * Holds the values used to launch capture intents and read their results: three action names, six
 * extra keys in a nested holder, and one integer request code.
 */
package com.lordafen.scandata;

public final class Constants {

    public static final Constants INSTANCE = new Constants();

    private Constants() {
    }

    /**
     * Groups the keys for extras carried with capture intents, kept apart from the action names.
     */
    public static final class INTENTS {

        public static final INTENTS INSTANCE = new INTENTS();
        public static String CAPTURE_DATA_STATUS;
        public static String CAPTURE_DATA;
        public static String TXN_ID;
        public static String CAPTURE_TYPE;
        public static String CAPTURE_ERROR_CODE;
        public static String CAPTURE_ERROR;

        private INTENTS() {

        }

        static {
            // These keys are set in a static block rather than declared final, so they are not
            // compile-time constants and cannot be used as switch case labels.
            CAPTURE_DATA_STATUS = "captureDataStatus";
            CAPTURE_DATA = "captureData";
            TXN_ID = "txnId";
            CAPTURE_TYPE = "captureType";
            CAPTURE_ERROR_CODE = "captureErrorCode";
            CAPTURE_ERROR = "captureError";
        }
    }

    public static String CUSTOM_ACTION_INFO_FINGERPRINT;
    public static String CUSTOM_ACTION_CAPTURE_FINGERPRINT;
    public static String CUSTOM_ACTION_CAPTURE_FACE;
    public static int CAPTURE_DATA_REQUEST;

    static {
        // As with the nested keys, these are assigned when the class is first initialized, and
        // other code reads them at run time rather than having them inlined.
        CUSTOM_ACTION_INFO_FINGERPRINT = "in.gov.uidai.rdservice.fp.INFO";
        CUSTOM_ACTION_CAPTURE_FINGERPRINT = "in.gov.uidai.rdservice.fp.CAPTURE";
        CUSTOM_ACTION_CAPTURE_FACE = "in.gov.uidai.rdservice.face.CAPTURE";
        CAPTURE_DATA_REQUEST = 11204;
    }
}
