/*
 * Fetches the share link for a road-service call on the calling thread, building the path from
 * clubCode and callId and mapping the JSON body to ShareLink with Gson. Without an auth token in
 * RSOGlobal it returns null and sends nothing. The headers match the other blocking calls: a
 * Bearer token plus the RSOGlobal club code.
 */
package rso2.aaa.com.rso2app.api.sharelink;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import rso2.aaa.com.rso2app.api.BaseApiCall2;
import rso2.aaa.com.rso2app.models.sharelink.ShareLink;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

public class ShareLinkApis extends BaseApiCall2 {

    public static ShareLink getShareLinkCall(String clubCode, String callId) throws Exception {

        ShareLink shareLink = null;

        if (RSOGlobal.getAuthToken() != null) {

            final Request request = new Request.Builder()
                    .url(getURL("v2/roadservice/share/link/" + clubCode + "/" + callId))
                    .addHeader(Accept, ApplicationJson)
                    .addHeader(ContentType, ApplicationJson)
                    .addHeader(UserAgent, getUserAgent())
                    .addHeader(Authorization, "Bearer " + RSOGlobal.getAuthToken())
                    .addHeader(x_aaa_restws_club, RSOGlobal.getClubCode())
                    .build();

            String linkShareStr = makeBlockingApiCall(request);

            shareLink = new Gson().fromJson(linkShareStr, ShareLink.class);

        }

        return shareLink;
    }

}
