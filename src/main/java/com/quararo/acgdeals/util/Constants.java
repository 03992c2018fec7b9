/*
 * Holds the endpoint paths and request keys shared by the request tasks. For example,
 * BlockPartnerTask appends ENDPOINT_TOGGLE_BLOCKED to the host and uses the PARAM_ names as keys
 * in its JSON body.
 */
package com.quararo.acgdeals.util;

/**
 * Constants used for communication with DNR API
 */
public class Constants {
    /**
     * Relative paths are joined directly to the string from ACGModuleManager.getHost(), so any
     * separator must come from one side or the other.
     */
    public static final String ENDPOINT_SESSION_IDENTITY = "sside/v1/";
    public static final String ENDPOINT_TOGGLE_FAVORITE = "tofap/v1";
    public static final String ENDPOINT_TOGGLE_BLOCKED = "toblp/v1"; // POST
    public static final String ENDPOINT_DEAL_THUMB = "detbs/v1";

    /**
     * CategoryListTask and DealDetailsTask spell ClubID, ProxyUI and FromNewDNR literally in their
     * queries, so renaming a constant here does not change those routes.
     */
    public static final String PARAM_CLIENTINFOSTRING = "ClientInfoString";
    public static final String PARAM_SESSIONID = "SessionID";
    public static final String PARAM_SOURCEID = "SourceID";
    public static final String PARAM_PROXYUI = "ProxyUI";
    public static final String PARAM_BLOCKPARTNERFLAG = "BlockedPartnerFlag"; // POST
    public static final String PARAM_PARTNERID = "PartnerID"; // POST
    public static final String PARAM_CLUBID = "ClubID";
    public static final String PARAM_FAVPARTNERFLAG = "FavoritePartnerFlag";
    public static final String PARAM_DEALID = "DealID";
    public static final String PARAM_CRITERIA = "Criteria";
    public static final String PARAM_CRITERIA_VALUE = "all";
    public static final String PARAM_THUMBSTATUS = "ThumbStatus";
    public static final String PARAM_FROM_DNR = "FromNewDNR";

    public static final String KEY_DESTINATIONNAME = "DestinationName";
    public static final String KEY_DESTINATIONID = "DestinationID";

    public static final String KEY_KEYWORD = "Keyword";

    /**
     * Written unquoted into the JSON body when no deal id is set, so it must remain a valid JSON
     * number.
     */
    public static final String DEFAULT_DEALID = "0";

    public static final int SEARCHTYPE_CATEGORY = 4;
    public static final int SEARCHTYPE_KEYWORD = 8;
    public static final int SEARCHTYPE_ALLDEALS = 2;
}
