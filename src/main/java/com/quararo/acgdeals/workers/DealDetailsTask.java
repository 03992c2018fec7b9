/*
 * Fetches details for one deal with an HTTP GET. The route comes from RouteBuilder using the deal
 * id, saved location, from-email flag, screen title and session id, and optional club, proxy and
 * FromNewDNR parameters are appended afterwards. The constructor fills session, proxy, club and
 * location from ACGModuleManager, while the deal id, title and email flag are set only by the
 * caller. The string setters URL-encode with UTF-8 and keep the raw value if encoding fails.
 */
package com.quararo.acgdeals.workers;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.common.RouteBuilder;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Task responsible for communication with DNR API for the purpose of retrieving deal details
 */
public class DealDetailsTask extends BackgroundTask<DealDetails> {
    private String sessionId;
    private String clubId;
    private String proxyUI;
    private String dealId;
    private double latitude = 0.0;
    private double longitude = 0.0;
    private boolean fromEmail;
    private String screenTitle;
    private NetworkManager networkManager;
    private boolean internalRequest;

    public void setDealId(String dealId) {
        try {
            // A null deal id is encoded as an empty string. If setDealId is never called, the
            // field stays null when the route is built.
            this.dealId = URLEncoder.encode((dealId != null) ? dealId : "", "utf-8");
        } catch (NullPointerException | UnsupportedEncodingException ex) {
            this.dealId = dealId;
        }
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setFromEmail(boolean fromEmail) {
        this.fromEmail = fromEmail;
    }

    /**
     * A null title is sent as an empty string, and URLEncoder's form encoding turns spaces into +.
     */
    public void setScreenTitle(String screenTitle) {
        try {
            this.screenTitle = URLEncoder.encode((screenTitle != null) ? screenTitle : "", "utf-8");
        } catch (NullPointerException | UnsupportedEncodingException ex) {
            this.screenTitle = screenTitle;
        }
    }

    public void setClubId(String clubId) {
        // Unlike CategoryListTask, null input is not skipped. Null makes URLEncoder throw
        // NullPointerException, which is caught and stores null, and doInBackground then omits the
        // parameter.
        try {
            this.clubId = URLEncoder.encode(clubId, "utf-8");
        } catch (NullPointerException | UnsupportedEncodingException ex) {
            this.clubId = clubId;
        }
    }

    public void setProxyUI(String proxyUI) {
        try {
            this.proxyUI = URLEncoder.encode((proxyUI != null) ? proxyUI : "", "utf-8");
        } catch (NullPointerException | UnsupportedEncodingException ex) {
            this.proxyUI = proxyUI;
            Log.e("BackgroundTask", ex.getMessage(), ex);
        }
    }

    public void setSessionId(String sessionId) {
        try {
            this.sessionId = URLEncoder.encode((sessionId != null) ? sessionId : "", "utf-8");
        } catch (NullPointerException | UnsupportedEncodingException ex) {
            this.sessionId = sessionId;
            Log.e("BackgroundTask", ex.getMessage(), ex);
        }
    }

    @Override
    public DealDetails doInBackground() throws Exception {
        // fromEmail is sent in upper case; for example, false becomes FALSE.
        String route = RouteBuilder.buildNew(
                _context, R.string.dedet_api, dealId, latitude, longitude,
                String.valueOf(fromEmail).toUpperCase(), screenTitle, sessionId);

        // Club and proxy are added only when non-empty, so the empty proxy produced from a null
        // setter input is dropped.
        if ((clubId != null) && (!clubId.isEmpty())) {
            route += "&ClubID=" + clubId;
        }

        if ((proxyUI != null) && (!proxyUI.isEmpty())) {
            route += "&ProxyUI=" + proxyUI;
        }

        // Only true adds FromNewDNR; false leaves it out.
        if(internalRequest){
            route += "&FromNewDNR=true";
        }

        return networkManager.get(route, DealDetails.class);
    }

    /**
     * Create a BackgroundTask for communication with DNR API
     *
     * @param context  Application context
     * @param callBack Callback called when task completes
     */
    public DealDetailsTask(Context context, TaskCallBack<DealDetails> callBack) {
        super(context, callBack);

        networkManager = new NetworkManager(context);
        setSessionId(ACGModuleManager.session());
        setProxyUI(ACGModuleManager.proxy());
        setClubId(ACGModuleManager.clubId());

        LatLng currentLoc = ACGModuleManager.getSavedBestLastKnowLocation(context);
        setLatitude(currentLoc.latitude);
        setLongitude(currentLoc.longitude);
    }

    public boolean isInternalRequest() {
        return internalRequest;
    }

    public void setInternalRequest(boolean internalRequest) {
        this.internalRequest = internalRequest;
    }
}
