package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the legacy configuration service (GET /RESTWS/aaa/services/configuration/{set}.json
 * ?association=aaa&club={code}): the club's settings of the set asked for, "sso.rsoType" (SSO on or
 * off, roadside version, OAuth scopes) or "ionic" (the club's Ionic app), from a small club table
 * that matches the clubs of {@link GeoPostalHandler}; an unknown set or club gets 404.
 */
public final class ConfigurationHandler implements HttpHandler {

    public static final String PATH = "/RESTWS/aaa/services/configuration/";

    /** club -> {sso.rsoType settings, ionic settings}, as name=value pairs split by ';' */
    private static final Map<String, String[]> CLUBS = Map.of(
            "004", new String[]{"ssoEnabled=Y;rsotype=RSO2;OAuthScopes=openid profile", ""},
            "069", new String[]{"ssoEnabled=N;rsotype=RSO2", ""},
            "212", new String[]{"ssoEnabled=N;rsotype=RSO2", "ionicV2AppId=ne-member-app;ionicBeforeLogin=N"},
            "252", new String[]{"ssoEnabled=Y;rsotype=RSO1;OAuthScopes=openid", ""},
            "270", new String[]{"ssoEnabled=N;rsotype=RSO2", ""},
            "279", new String[]{"ssoEnabled=N;rsotype=RSO1", ""});

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String set = exchange.getRequestURI().getPath().substring(PATH.length()).replaceFirst("\\.json$", "");
        String query = exchange.getRequestURI().getQuery();
        String club = query == null ? null : query.replaceFirst("^(.*&)?club=([^&]*).*$", "$2");
        String[] settings = club == null || club.equals(query) ? null : CLUBS.get(club);
        int index = "sso.rsoType".equals(set) ? 0 : "ionic".equals(set) ? 1 : -1;
        if (settings == null || index < 0) {
            StubServer.send(exchange, 404, "{\"error\":\"no configuration " + set + " for club " + club + "\"}");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (String pair : settings[index].split(";")) {
            if (pair.isEmpty()) continue;
            String[] p = pair.split("=", 2);
            list.append(list.length() > 0 ? "," : "").append("{\"name\":\"").append(p[0]).append("\",\"value\":\"")
                    .append(p[1]).append("\"}");
        }
        StubServer.send(exchange, 200, "{\"services\":{\"configuration\":[{\"settings\":{\"setting\":[" + list + "]}}]}}");
    }
}
