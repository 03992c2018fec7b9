package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the legacy CSI credentials service (GET /RESTWS/aaa/services/csi/credentials.json
 * ?club={code}): the club's marketing-cloud push credentials, an app id named for the club and an
 * access token made for this request; a club code that is not three digits gets 404.
 */
public final class CsiCredentialsHandler implements HttpHandler {

    public static final String PATH = "/RESTWS/aaa/services/csi/credentials.json";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String club = query == null ? "" : query.replaceFirst("^(.*&)?club=([^&]*).*$", "$2");
        if (!club.matches("\\d{3}")) {
            StubServer.send(exchange, 404, "{\"error\":\"no credentials for club " + club + "\"}");
            return;
        }
        long now = System.currentTimeMillis();
        StubServer.send(exchange, 200, "{\"timestamp\":\"" + now + "\",\"id\":\"" + club + "-" + now
                + "\",\"credentials\":{\"etAppId\":\"club-" + club + "-push\",\"etAccessToken\":\"" + UUID.randomUUID() + "\"}}");
    }
}
