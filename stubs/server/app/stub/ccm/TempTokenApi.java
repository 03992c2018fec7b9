package app.stub.ccm;

import app.stub.StubServer;
import app.stub.ccm.Members.Member;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the temp-token service (BaseURLConfig.getTempTokenURL(), POST
 * digital/account/1.0.0/authentication/temptokens): a signed-in member gets a new one-time token
 * for the portal pages ({"Token": ...}); others get 401. Issued tokens are kept by member number.
 */
public final class TempTokenApi implements HttpHandler {

    static final String PATH = "/digital/account/1.0.0/authentication/temptokens";
    static final Map<String, String> ISSUED = new LinkedHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String token;
        synchronized (Members.class) {
            Member m = Members.signedIn(ex);
            if (m == null || !ex.getRequestMethod().equals("POST")) {
                StubServer.send(ex, 401, "{\"Message\":\"Not signed in\"}");
                return;
            }
            token = Members.newToken("tt");
            ISSUED.put(token, m.number);
        }
        StubServer.send(ex, 200, "{\"Token\":\"" + token + "\"}");
    }
}
