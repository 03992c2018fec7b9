/*
 * Fetches the advisories for one association and club from
 * club/advisories/{association}/{clubCode} without a token, and parses the JSON into
 * ClubAdvisories. The caller's callback gets the parsed object, or null on a transport failure, an
 * unsuccessful status or a parse error. Each response's call is kept in a static field so that the
 * next request cancels it first.
 */
package rso2.aaa.com.rso2app.api.club;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;

import java.io.IOException;

import rso2.aaa.com.rso2app.api.BaseApiCall2;
import rso2.aaa.com.rso2app.models.club.ClubAdvisories;

public class ClubAdvisoryApis2 extends BaseApiCall2 {

    public interface ClubAdvisoryCallback2 {
        void onClubAdvisories(ClubAdvisories clubAdvisories);
    }

    private static com.squareup.okhttp.Call currentCall;

    public static void getClubAdvisory(final String association, final String clubCode, final ClubAdvisoryCallback2 clubAdvisoryCallback, boolean returnOnMainLooper) throws Exception {

        if (clubAdvisoryCallback == null)
            throw new NullPointerException("ClubAdvisoryCallback2 cannot be null");

        // Checked before the URL is built, since string concatenation would otherwise put the text
        // "null" into the path.
        if (clubCode == null || association == null)
            throw new NullPointerException("clubCode or association cannot be null");

        Request.Builder requestBuilder = new Request.Builder()
                .url(BaseApiCall2.getURL("club/advisories/" + association + "/" + clubCode))
                .addHeader(BaseApiCall2.Accept, BaseApiCall2.ApplicationJson)
                .addHeader(BaseApiCall2.ContentType, BaseApiCall2.ApplicationJson);

        // false sends no Authorization or club header and skips the access-denied retry, because
        // authToken is null.
        BaseApiCall2.makeApiCall(false, currentCall, requestBuilder, new BaseApiCall2.BaseApiCallback2() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                e.printStackTrace();
                clubAdvisoryCallback.onClubAdvisories(null);
            }

            @Override
            public void onResponse(final boolean successful, final Call call, final String responseStr, final int statusCode, final String statusMsg) {
                currentCall = call;
                if (!successful) {
                    clubAdvisoryCallback.onClubAdvisories(null);
                } else {
                    ClubAdvisories clubAdvisories = null;
                    // Parse errors are caught so the callback still runs, with null.
                    try {
                        clubAdvisories = new Gson().fromJson(responseStr, ClubAdvisories.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clubAdvisoryCallback.onClubAdvisories(clubAdvisories);
                }
            }
        }, returnOnMainLooper);
    }
}
