/*
 * Integer result codes compared against getResultCode, plus the command name strings the web
 * service uses.
 */
package com.zendania.erstest.ers.webservice;

public class WebServiceConstants {

    /**
     * CustomCallback treats only this value as success; every other code becomes an ApiErrorEvent.
     */
    public static final int SUCCESS = 0;
    public static final int INVALID_SESSION_ID = 1;
    public static final int DATA_NOT_AVAILABLE = 2;
    public static final int AUTHENTICATION_FAILED = 3;
    public static final int SUBSCRIPTION_EXPIRED = 4;
    public static final int BAD_REQUEST = 5;
    public static final int SYSTEM_ERROR = 6;
    public static final int VALIDATION_FAILED = 7;
    public static final int INVALID_COMMAND = 8;
    /**
     * ResultCode names the same number 9 TOO_MANY_FAILED_LOGIN_ATTEMPTS, and number 10
     * LOGIN_SUCCESS_WITH_PASSWORD_RESET.
     */
    public static final int ACCOUNT_LOCKED = 9;
    public static final int TEMPORARY_PASSWORD = 10;
    public static final int NO_EMAIL_ADDRESS = 11;
    /**
     * No ResultCode has this value, so logging it through ResultCode.fromInt shows UNKNOWN.
     */
    public static final int AUTHENTICATION_FIRST_TIME = 32;
    /**
     * Same number as INVALID_PASSWORD_STATE in ResultCode.
     */
    public static final int INVALID_STATE = 12;
    public static final int APPLICATION_ERROR = 13;
    public static final int TIME_OUT = 14;
    public static final int DUPLICATE_TRIP_RECORDS = 19;
    public static final int DEVICE_NEVER_CONNECTED = 20;
    /**
     * Codes 21 to 24 exist in ResultCode but have no constant here.
     */
    public static final int COMMUNICATION_ERROR = 100;


    public static final String CATEGORIES_VERSION_FLAG = "newText";

    /**
     * Command name strings follow; each is a fixed string value compared as written, so renaming a
     * constant is harmless but changing its value is not.
     */
    public static final String Login = "login";
    public static final String GetVehicleList = "getVehicleList";
    public static final String GetSituationCategories = "getSituationCategories";
    public static final String GetAssistRequestHistory = "getAssistRequestHistory";
    public static final String GetAssistRequestTrack = "getAssistRequestTrack";
    public static final String SubmitAssistRequest = "submitAssistRequest";
    public static final String CancelAssistRequest = "cancelAssistRequest";
    public static final String GetDriverPhoto = "getDriverPhoto";
    public static final String AddMemberVehicle = "addMemberVehicle";
    public static final String EditMemberVehicle = "editMemberVehicle";
    public static final String DeleteMemberVehicle = "deleteMemberVehicle";
    public static final String GetCampanaWebLink = "getCampanaWebLink";
    public static final String GetApprovedRepairers = "getApprovedRepairers";
    public static final String GetDispatchInfo = "getDispatchInfo";
    public static final String GetAdvisories = "getAdvisories";
    public static final String GetAssistRequestShareLink = "getAssistRequestShareLink";


    /**
     * The three vehicle-info names match the three ERSService methods taking GetVehicleInfo
     * responses.
     */
    public static final String GetVehicleInfoModels = "getVehicleInfoModels";
    public static final String GetVehicleInfoMakes = "getVehicleInfoMakes";
    public static final String GetVehicleInfoYears = "getVehicleInfoYears";


    /**
     * Unlike its neighbours, this name starts with a lower-case letter.
     */
    public static final String logEvent = "logEvent";

    public static final String GetMemberEligibility = "getMemberEligibility";

    public static final String GetMemberDetails = "getMemberDetails";

    /**
     * No ERSService method here pairs with this command name.
     */
    public static final String DecodeVin = "decodeVin";

}
