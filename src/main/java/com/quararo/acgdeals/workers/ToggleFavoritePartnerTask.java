/*
 * Posts a request that sets or clears a partner as a favorite for a deal and returns the parsed
 * ToggleFavoritePartner reply. Session, proxy and club id are taken from ACGModuleManager at
 * construction. Deal id, partner id, the flag and the internal-request marker come from setters
 * the caller runs before the task executes. doInBackground builds the JSON body by concatenating
 * the stored values and posts it to the tofap/v1 path on the host.
 */
package com.quararo.acgdeals.workers;

import android.content.Context;
import android.util.Log;

import com.quararo.acgdeals.models.ToggleFavoritePartner;
import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ToggleFavoritePartnerTask extends BackgroundTask<ToggleFavoritePartner> {

    private NetworkManager networkManager;
    private String dealId;
    /**
     * Defaults to 0 and is written unquoted, as a JSON number.
     */
    private long partnerId;
    private String proxyUI;
    /**
     * Written as the bare literal true or false, and stays false unless setFavoritePartnerFlag is
     * called.
     */
    private boolean favoritePartnerFlag;
    private String sessionId;
    private String clubId;
    private boolean internalRequest;

    public ToggleFavoritePartnerTask(final Context context, final TaskCallBack<ToggleFavoritePartner> callBack) {
        super(context, callBack);
        this.networkManager = new NetworkManager(context);
        setSessionId(ACGModuleManager.session());
        setProxyUI(ACGModuleManager.proxy());
        setClubId(ACGModuleManager.clubId());
    }

    @Override
    public ToggleFavoritePartner doInBackground() throws Exception {
        // SessionID, ProxyUI, ClubID and FromNewDNR are wrapped in quotes; FromNewDNR becomes the
        // string "true" or "false". DealID, PartnerID and FavoritePartnerFlag go in bare. If
        // setDealId was never called, DealID is written as null.
        String json = "{\n" +
                "    \"DealID\":" + dealId + ",\n" +
                "    \"PartnerID\":" + partnerId + ",\n" +
                "    \"ProxyUI\":" + "\"" + proxyUI + "\"" + ",\n" +
                "    \"FavoritePartnerFlag\":" + String.valueOf(favoritePartnerFlag) + ",\n" +
                "    \"SessionID\":" + "\"" + sessionId +"\"" + ",\n" +
                "    \"ClubID\" : " + "\"" + clubId +"\"" + ",\n" +
                "    \"FromNewDNR\": \"" + String.valueOf(internalRequest) + "\"" +"\n";
        json += "}";
        String url  = ACGModuleManager.getHost() + "tofap/v1";
        return networkManager.post(url, json, ToggleFavoritePartner.class);
    }

    /**
     * The encoded value goes into the body without quotes, so only a numeric string yields a JSON
     * number; null is turned into an empty string first.
     */
    public void setDealId(String dealId) {
        try {
            if(dealId == null) {
                dealId = "";
            }

            this.dealId = URLEncoder.encode(dealId, "utf-8");
        } catch (NullPointerException | UnsupportedEncodingException e) {
            this.dealId = dealId;
        }
    }

    public void setPartnerId(long partnerId) {
        this.partnerId = partnerId;
    }

    public void setFavoritePartnerFlag(boolean favoritePartnerFlag) {
        this.favoritePartnerFlag = favoritePartnerFlag;
    }

    /**
     * There is no null check here: a null club id makes URLEncoder throw NullPointerException,
     * which is caught and logged, leaving the field null, so the body carries the quoted text
     * null.
     */
    public void setClubId(String clubId) {
        try {
            this.clubId = URLEncoder.encode(clubId, "utf-8");
        } catch (NullPointerException | UnsupportedEncodingException e) {
            Log.e("BackgroundTask", e.getMessage(), e);
            this.clubId = clubId;
        }
    }

    public void setProxyUI(String proxyUI) {
        try {
            if(proxyUI == null) {
                proxyUI = "";
            }

            this.proxyUI = URLEncoder.encode(proxyUI, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("BackgroundTask", e.getMessage(), e);
            this.proxyUI = proxyUI;
        }
    }

    public void setSessionId(String sessionId) {
        try {
            if(sessionId == null) {
                sessionId = "";
            }

            this.sessionId = URLEncoder.encode(sessionId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("BackgroundTask", e.getMessage(), e);
            this.sessionId = sessionId;
        }
    }

    public boolean isInternalRequest() {
        return internalRequest;
    }

    /**
     * Sent as the quoted FromNewDNR string in the body, not as a URL parameter as in the search
     * request.
     */
    public void setInternalRequest(boolean internalRequest) {
        this.internalRequest = internalRequest;
    }

}
