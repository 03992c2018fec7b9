/*
 * Fetches a category list with an HTTP GET. RouteBuilder builds the route from a string resource,
 * the saved location and the session id, and optional club, proxy and FromNewDNR query parameters
 * are then appended. The constructor fills session, proxy, club and location from
 * ACGModuleManager, so setters called afterwards override those defaults before the task runs. The
 * string setters URL-encode with UTF-8 so their values can be appended to the query as they are.
 */
package com.quararo.acgdeals.workers;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.models.CategoryList;
import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.common.RouteBuilder;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Task responsible for communication with DNR API for the purpose of retrieving a category list
 */
public class CategoryListTask extends BackgroundTask<CategoryList> {
    private String sessionId;
    private String clubId;
    private String proxyUI;
    /**
     * These default to 0.0, but the constructor overwrites them with the saved location.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private NetworkManager networkManager;
    private boolean internalRequest;

    @Override
    public CategoryList doInBackground() throws Exception {
        String route = RouteBuilder.buildNew(
                _context, R.string.calst_api, latitude, longitude, sessionId);

        // Unset or empty values are left out of the query entirely.
        if ((clubId != null) && (!clubId.isEmpty())) {
            route += "&ClubID=" + clubId;
        }

        if ((proxyUI != null) && (!proxyUI.isEmpty())) {
            route += "&ProxyUI=" + proxyUI;
        }
        // Only a true flag adds the parameter; false sends nothing rather than FromNewDNR=false.
        if(internalRequest){
            route += "&FromNewDNR=true";
        }

        return networkManager.get(route, CategoryList.class);
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setClubId(String clubId) {
        // Null or empty input is ignored, so an earlier club id is kept rather than cleared.
        if (clubId != null && !clubId.isEmpty()) {
            try {
                this.clubId = URLEncoder.encode(clubId, "utf-8");
            } catch (NullPointerException | UnsupportedEncodingException ex) {
                Log.e("BackgroundTask", ex.getMessage(), ex);
                this.clubId = clubId;
            }
        }
    }

    public void setProxyUI(String proxyUI) {
        try {
            // Null becomes an empty string, which doInBackground then omits from the route.
            this.proxyUI = URLEncoder.encode((proxyUI != null) ? proxyUI : "", "utf-8");
        } catch (NullPointerException | UnsupportedEncodingException ex) {
            this.proxyUI = proxyUI;
            Log.e("BackgroundTask", ex.getMessage(), ex);
        }
    }

    public void setSessionId(String sessionId) {
        try {
            // Null becomes an empty string before encoding. Unlike proxy and club, the session id
            // is always passed to RouteBuilder.
            this.sessionId = URLEncoder.encode((sessionId != null) ? sessionId : "", "utf-8");
        } catch (NullPointerException | UnsupportedEncodingException ex) {
            this.sessionId = sessionId;
            Log.e("BackgroundTask", ex.getMessage(), ex);
        }
    }

    /**
     * Create a BackgroundTask for communication with DNR API
     *
     * @param context  Application context
     * @param callBack Callback called when task completes
     */
    public CategoryListTask(Context context, TaskCallBack<CategoryList> callBack) {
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
