package app.stub.ccm;

import app.stub.StubServer;
import app.stub.ccm.Members.Member;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the roadside banner server (BaseURLConfig.getRSOBannerURL(), POST rso/v1/callstatus):
 * the call of the member named by UserIdentifier, signed in to the gateway, whose TrackingToken must
 * be a live OAuth token of that member (the gateway's or the clubs' OAuth service's, one service). Errors as the banner reads them: 2002 token not valid, 1501 no active
 * call. The ETA ("hh:mm a") is 25 minutes after the call was first asked for.
 */
public final class RsoStatusApi implements HttpHandler {

    static final String PATH = "/rso/v1/callstatus";
    private static final Gson GSON = new Gson();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JsonObject b = GatewayApi.json(GatewayApi.read(ex.getRequestBody()));
        Object answer;
        synchronized (Members.class) {
            Member m = Members.byNumber(GatewayApi.str(b, "UserIdentifier"));
            String token = GatewayApi.str(b, "TrackingToken");
            app.stub.legacy.Members.Member holder = app.stub.legacy.OAuthHandler.member("Bearer " + token);
            if (m == null || m.oAuthToken == null || holder == null || !holder.number.equals(m.number)) {
                answer = GatewayApi.map("error", "2002", "error_description", "Tracking token is not valid");
            } else if (m.callStatus == null) {
                answer = GatewayApi.map("error", "1501", "error_description", "No active call");
            } else {
                if (m.callEta == null) m.callEta = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(System.currentTimeMillis() + 25 * 60_000L));
                answer = GatewayApi.map("UserIdentifier", m.number, "callStatuses", Arrays.asList(GatewayApi.map(
                        "CallDate", GatewayApi.date(System.currentTimeMillis()), "callId", "RSO-" + m.number.substring(12),
                        "callStatus", m.callStatus, "driverData", GatewayApi.map("eta", m.callEta))));
            }
        }
        StubServer.send(ex, 200, GSON.toJson(answer));
    }
}
