package com.quararo.acgdeals.workers;

import android.content.Context;

import com.quararo.acgdeals.models.BlockedPartner;
import com.quararo.acgdeals.util.Constants;
import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.net.URLEncoder;

/**
 * Task responsible for communication with DNR API for the purpose of blocking/unblocking a partner
 */
public class BlockPartnerTask extends BackgroundTask<BlockedPartner> {
    private String sessionId;
    private String dealId;
    private String proxyUI;
    private int partnerId;
    private String blockedPartner;
    private NetworkManager networkManager;
    private boolean internalRequest;

    @Override
    public BlockedPartner doInBackground() throws Exception {
        // The body is built by hand. DealID, PartnerID and BlockedPartnerFlag go in unquoted, so
        // they must already be JSON literals, and a null value is written as null. ProxyUI (null
        // stays null), ClubID and FromNewDNR are quoted strings, e.g. "false".
        String request = "{\n" +
                "    \"" + Constants.PARAM_DEALID + "\":" + (dealId == null ? Constants.DEFAULT_DEALID : dealId) + ",\n" +
                "    \"" + Constants.PARAM_PARTNERID + "\":" + partnerId + ",\n" +
                "    \"" + Constants.PARAM_PROXYUI + "\":" + (proxyUI == null ? null : "\"" + proxyUI + "\"") + ",\n" +
                "    \"" + Constants.PARAM_BLOCKPARTNERFLAG + "\":" + blockedPartner + ",\n" +
                "    \"" + Constants.PARAM_CLUBID + "\" : \"" + ACGModuleManager.clubId() + "\",\n" +
                "    \"" + Constants.PARAM_FROM_DNR + "\": \"" + String.valueOf(internalRequest) + "\"\n";

        request += "}";

        // Host and club id are read at send time, and the endpoint is appended with no separator.
        String host = ACGModuleManager.getHost();
        String route = host + Constants.ENDPOINT_TOGGLE_BLOCKED;
        return networkManager.post(route, request, BlockedPartner.class);
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public void setBlockedPartner(String blockedPartner) {
        this.blockedPartner = blockedPartner;
    }

    /**
     * If encoding fails, the raw value is kept, so null stays null.
     */
    public void setSessionId(String sessionId) {
        try {
            this.sessionId = URLEncoder.encode(sessionId, "utf-8");
        } catch (Exception ex) {
            this.sessionId = sessionId;
        }
    }

    public void setProxyUI(String proxyUI) {
        try {
            this.proxyUI = URLEncoder.encode(proxyUI, "utf-8");
        } catch (Exception ex) {
            this.proxyUI = proxyUI;
        }
    }

    /**
     * Create a BackgroundTask for communication with DNR API
     *
     * @param context  Application context
     * @param callBack Callback called when task completes
     */
    public BlockPartnerTask(Context context, TaskCallBack<BlockedPartner> callBack) {
        super(context, callBack);

        networkManager = new NetworkManager(context);
        // Session and proxy are captured when the task is built, not when it runs.
        setSessionId(ACGModuleManager.session());
        setProxyUI(ACGModuleManager.proxy());
    }

    public boolean isInternalRequest() {
        return internalRequest;
    }

    public void setInternalRequest(boolean internalRequest) {
        this.internalRequest = internalRequest;
    }
}
