/*
 * Builds one activity-tracking record as a hand-written JSON body and posts it to the tracking
 * endpoint as the task's background work. Callers set the fields through the setters before the
 * task runs. The text setters URL-encode their input when it is set, so the body carries the
 * encoded form. doInBackground reads the proxy, session, club and host from ACGModuleManager when
 * it runs, and returns the Integer result of NetworkManager.post. buildRoute lays out the same
 * values as a query string under the environment host and logs it.
 */
package com.quararo.api;

import android.content.Context;
import android.util.Log;

import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.net.URLEncoder;

public class ActivityTrackingTask extends BackgroundTask<Integer> {
    private String screenTitle;
    private int trackingId;
    private String trackingLink;
    /**
     * Defaults to 6 unless setSourceId replaces it, and is written unquoted as a JSON number.
     */
    private int sourceId = 6;
    private String dealId;
    private String partnerId;
    /**
     * When false, the FromNewDNR key is left out of the body and the route entirely rather than
     * sent as false.
     */
    private boolean internalRequest;


    public ActivityTrackingTask(Context context, TaskCallBack<Integer> callback)
    {
        super(context,callback);
    }
    @Override
    public Integer doInBackground() throws Exception {
        StringBuilder data = new StringBuilder();

        // A null proxy becomes the text "0", and the value is always quoted, so ProxyUI is a JSON
        // string either way.
        String proxyUI =  "\"" +(ACGModuleManager.proxy() != null ? ACGModuleManager.proxy() : "0") + "\"";

        data.append("{\n");
        data.append("    \"ProxyUI\":").append(proxyUI).append(",\n");
        data.append("    \"ActivityID\":").append(trackingId).append(",\n");
        data.append("    \"SessionID\":").append("\"").append(ACGModuleManager.session()).append("\"").append(",\n");
        data.append("    \"ActivityLink\":").append("\"").append(trackingLink).append("\"").append(",\n");
        data.append("    \"SourceID\":").append(sourceId).append(",\n");
        // Title and link go between quotes in their URL-encoded form: a title set as "Deals &
        // Offers" appears here as "Deals+%26+Offers".
        data.append("    \"ScreenTitle\" :").append("\"").append(screenTitle).append("\"");


        // DealID and PartnerID go in unquoted, so the stored text has to read as a JSON number. An
        // unset id, or one that does not read as a number, becomes 0.
        if(dealId != null && dealId.matches("-?(0|[1-9]\\d*)")){
            data.append(",\n    \"DealID\":").append(dealId);
        }else {
            data.append(",\n    \"DealID\":" + "0");
        }

        if(partnerId != null && partnerId.matches("-?(0|[1-9]\\d*)")){
            data.append(",\n    \"PartnerID\":").append(partnerId);
        }else {
            data.append(",\n    \"PartnerID\":" + "0");
        }


        // ClubID stays a quoted string in both branches, and is "0" for a user who is not
        // authenticated.
        if(ACGModuleManager.isAuthenticated()){
            data.append(",\n    \"ClubID\":").append("\"").append(ACGModuleManager.clubId()).append("\"");
        }else {
            data.append(",\n    \"ClubID\":"+"\"0\"");
        }
        if (internalRequest) {
            data.append(",\n    \"FromNewDNR\":").append("\"true\"");
        }
        data.append("\n     }");
        // The URL is the host text followed directly by the endpoint path, with no separator
        // added.
        String baseApiUrl  = ACGModuleManager.getHost()+CommonKeys.ENDPOINT_ACTIVITY_TRACK;
        NetworkManager networkManager = new NetworkManager(_context);
        // A new NetworkManager is made for each run. Any exception from post leaves this method,
        // which declares throws Exception.
        return networkManager.post(baseApiUrl,data.toString(),Integer.class);
    }

    /**
     * Uses the environment's host and the "ActivityTracking?" path rather than getHost and the
     * endpoint constant. A null title becomes an empty value. Deal and partner ids are added only
     * when non-empty, where the body sends 0 instead. ClubID is added only when the user is
     * authenticated. The full URL is logged under the tag "Tracking".
     */
    private String buildRoute(){

        StringBuilder routeBuilder = new StringBuilder(ACGModuleManager.getEnvironment().host)
                .append("ActivityTracking?");

        // Set the screen title:
        routeBuilder.append(CommonKeys.PARAM_SCREENTITLE)
                .append("=")
                .append(this.screenTitle != null ? this.screenTitle : "");
                ;;

        // Set the tracking Id:
        routeBuilder.append("&")
                .append(CommonKeys.PARAM_ACTIVITYID)
                .append("=")
                .append(this.trackingId);;

        // Set the tracking Link:
        routeBuilder.append("&")
                .append(CommonKeys.PARAM_ACTIVITYLINK)
                .append("=")
                .append(this.trackingLink);;

        // Set the source Id:
        routeBuilder.append("&")
                .append(CommonKeys.PARAM_SOURCEID)
                .append("=")
                .append(this.sourceId);
        // Set the session Id:
        routeBuilder.append("&")
                .append(CommonKeys.PARAM_SESSIONID)
                .append("=")
                .append(ACGModuleManager.session());
        // Set the proxy Id:
        routeBuilder.append("&")
                .append(CommonKeys.PARAM_PROXYUI)
                .append("=")
                .append(ACGModuleManager.proxy() != null
                        ? ACGModuleManager.proxy() : CommonKeys.DEFAULT_PROXYUI);;

        // Check for the dealId and add it if present:
        if (this.dealId != null && !this.dealId.isEmpty()) {
            routeBuilder.append("&").append(CommonKeys.PARAM_DEALID)
                    .append("=")
                    .append(this.dealId);
        }
        // Check for the partnerId and add it if present:
        if (this.partnerId != null && !this.partnerId.isEmpty()) {
            routeBuilder.append("&").append(CommonKeys.PARAM_PARTNERID)
                            .append("=")
                    .append(this.partnerId);
        }
        // Adds the club id:
            if(ACGModuleManager.isAuthenticated()){
                routeBuilder.append("&")
                        .append(CommonKeys.PARAM_CLUBID)
                        .append("=")
                        .append(ACGModuleManager.clubId());
                ;
            }
        if (internalRequest) {
            routeBuilder.append("&")
                    .append(CommonKeys.PARAM_FROM_DNR)
                    .append("=")
                    .append("true");

        }
        Log.i("Tracking",routeBuilder.toString());
        return routeBuilder.toString();
    }

    /**
     * Encodes with UTF-8, so spaces become + and reserved characters become %XX escapes. If encode
     * throws, the trace is printed and the field keeps its earlier value, which is null if it was
     * never set.
     */
    public void setScreenTitle(String screenTitle) {
        try {
            this.screenTitle = URLEncoder.encode(screenTitle,"utf8");
        }catch (Exception ex){ex.printStackTrace();};

    }

    public void setTrackingId(int trackingId) {
        this.trackingId = trackingId;
    }
    public void setTrackingLink(String trackingLink) {

        try {
            this.trackingLink = URLEncoder.encode(trackingLink,"utf8");
        }catch (Exception ex){ex.printStackTrace();};

    }

    /**
     * Digits and '-' pass through URL encoding unchanged, so a numeric id such as "-5" still
     * matches the number check in doInBackground.
     */
    public void setDealId(String dealId) {

        try {
            this.dealId = URLEncoder.encode(dealId,"utf8");
        }catch (Exception ex){ex.printStackTrace();};

    }

    public void setPartnerId(String partnerId) {
        try {
            this.partnerId = URLEncoder.encode(partnerId,"utf8");
        }catch (Exception ex){ex.printStackTrace();};
    }
    public boolean isInternalRequest() {
        return internalRequest;
    }
    public void setInternalRequest(boolean internalRequest) {
        this.internalRequest = internalRequest;
    }

    /**
     * Replaces the default of 6.
     */
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

}
