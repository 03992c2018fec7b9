/*
 * Sends a session identity record to the host and returns the integer the reply is parsed into.
 * Session and proxy are filled from ACGModuleManager when the task is built, while source id and
 * client info come only from their setters, which the caller runs before the task executes.
 * doInBackground assembles the JSON body by string concatenation and posts it through
 * NetworkManager.
 */
package com.quararo.acgdeals.workers;

import android.content.Context;
import android.util.Log;

import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SessionIdentityTask extends BackgroundTask<Integer> {

    private NetworkManager networkManager;
    private String sessionId;
    private String sourceId;
    private String clientInfo;
    private String proxyUI;

    public SessionIdentityTask(final Context context, final TaskCallBack<Integer> callBack) {
        super(context, callBack);
        this.networkManager = new NetworkManager(context);
        setSessionId(ACGModuleManager.session());
        setProxyUI(ACGModuleManager.proxy());
    }

    @Override
    public Integer doInBackground() throws Exception {
        // Values go in exactly as the setters stored them, already URL-encoded, each quoted. A
        // field whose setter was never called is written as the text "null".
        String json = "{\n" +
                "    \"SessionID\": \"" + sessionId + "\",\n" +
                "    \"SourceID\": \"" + sourceId + "\",\n" +
                "    \"ClientInfoString\": \"" + clientInfo + "\",\n" +
                "    \"ProxyUI\": \"" + proxyUI + "\"\n" +
                "  }";
        // The path is joined directly onto the getHost() value, with no separator added here.
        String url = ACGModuleManager.getHost() + "sside/v1/";
        return networkManager.post(url, json, Integer.class);
    }


    /**
     * Unlike the other setters, this one catches any Exception. Null is turned into an empty
     * string first, and the value is stored URL-encoded, which also escapes quote characters
     * before they reach the JSON body.
     */
    public void setSourceId(String sourceId) {
        try {
            if(sourceId == null) {
                sourceId = "";
            }

            this.sourceId = URLEncoder.encode(sourceId, "utf-8");
        } catch(Exception e) {
            Log.e("BackgroundTask", e.getMessage(), e);
            this.sourceId = sourceId;
        }
    }

    /**
     * Follows the same rule as setSourceId, and because the value is URL-encoded, spaces become
     * plus signs in the posted JSON.
     */
    public void setClientInfo(String clientInfo) {
        try {
            if(clientInfo == null) {
                clientInfo = "";
            }

            this.clientInfo = URLEncoder.encode(clientInfo, "utf-8");
        } catch(Exception e) {
            Log.e("BackgroundTask", e.getMessage(), e);
            this.clientInfo = clientInfo;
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
}
