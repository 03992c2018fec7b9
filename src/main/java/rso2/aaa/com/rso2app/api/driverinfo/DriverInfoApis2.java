/*
 * Fetches a driver's info from the v2 club driver endpoint on the calling thread and maps the JSON
 * body to DriverInfo with Gson. The request is sent only when RSOGlobal holds an auth token;
 * otherwise null is returned and nothing goes over the network. The token is sent as a Bearer
 * Authorization header, and the RSOGlobal club code goes in a separate club header whatever
 * clubCode argument is passed.
 */
package rso2.aaa.com.rso2app.api.driverinfo;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import rso2.aaa.com.rso2app.api.BaseApiCall2;
import rso2.aaa.com.rso2app.models.driverinfo.DriverInfo;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

public class DriverInfoApis2 extends BaseApiCall2 {

    public static DriverInfo getBlockingDriverInfoCall(String driverId, String facilityId, String clubCode)
            throws Exception {

        DriverInfo driverInfo = null;

        if (RSOGlobal.getAuthToken() != null) {

            final Request request = new Request.Builder()
                    .url(getURL("v2/club/driver/info?driverId=" +
                            driverId + "&facilityId=" + facilityId + "&clubId=" + clubCode))
                    .addHeader(Accept, ApplicationJson)
                    .addHeader(ContentType, ApplicationJson)
                    .addHeader(UserAgent, getUserAgent())
                    .addHeader(Authorization, "Bearer " + RSOGlobal.getAuthToken())
                    .addHeader(x_aaa_restws_club, RSOGlobal.getClubCode())
                    .build();

            String driverInfoStr = makeBlockingApiCall(request);

            driverInfo = new Gson().fromJson(driverInfoStr, DriverInfo.class);
        }

        return driverInfo;
    }

}
