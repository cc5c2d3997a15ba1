/*
 * Names the events for download results: CATEGORY holds the category string, the ACTION fields
 * hold failure names, and the REASON fields under the Lable comment hold cause names, all as
 * compile-time constants.
 */
package com.lenovo.gamecenter.platform;

public final class Constants$DownloadResultEvent {

    public static final String CATEGORY = "Event_Download_Result";

    // ACTION
    public static final String ACTION_FAIL_NO_URL = "Failed_No_Url";
    public static final String ACTION_FAIL_MKDIR = "Failed_Mkdir";
    public static final String ACTION_FAIL_DIR_WRITE = "Failed_DirWrite";
    /**
     * This value and the other ERROR ones are upper case with underscores, unlike the Failed_
     * values; keep each as written, because the strings differ in case.
     */
    public static final String ACTION_ERROR_INSUFFICIENT_SPACE = "ERROR_INSUFFICIENT_SPACE";
    public static final String ACTION_FAIL_MD5 = "Failed_Md5";
    public static final String ACTION_ERROR_DEVICE_NOT_FOUND = "ERROR_DEVICE_NOT_FOUND";
    public static final String ACTION_ERROR_UNKNOWN = "ERROR_UNKNOWN";
    /**
     * The value spells Signarute, while REASON_ADDRESS_SIGNATURE_ERROR below spells Signature.
     */
    public static final String ACTION_FAIL_ADDRESS_SIGNATURE = "Failed_Address_Signarute";

    // Lable
    public static final String REASON_NO_NETWORK = "No_Network";
    public static final String REASON_HTTP_GET_ERROR = "Http_Get_Error";
    public static final String REASON_CLIENTID_EXPIRED = "Clientid_Expired";
    public static final String REASON_ADDRESS_DATA_ERROR = "Address_Data_Error";
    public static final String REASON_APP_NOT_EXIST = "App_Not_Exist";
    public static final String REASON_REGISTER_FAILED = "Register_Failed";
    public static final String REASON_ADDRESS_SIGNATURE_ERROR = "Address_Signature_Error";
}
