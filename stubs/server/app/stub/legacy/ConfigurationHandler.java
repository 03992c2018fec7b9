package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the legacy configuration service (GET /RESTWS/aaa/services/configuration/{set}.json
 * ?association=aaa&club={code}): the club's settings of the set asked for, "sso.rsoType" (SSO on or
 * off, roadside version, OAuth scopes), "ionic" (the club's Ionic app) or "satelliteapp" (the club's
 * own app, which only some clubs have), from a small club table that matches the clubs of
 * {@link GeoPostalHandler}; the sets of the automatic zip gate ("automatedzipgateip",
 * "automatedzipgatels": lookup by IP or by location on or off) are the same for every club.
 * An unknown set or club gets 404.
 */
public final class ConfigurationHandler implements HttpHandler {

    public static final String PATH = "/RESTWS/aaa/services/configuration/";

    /** club -> {sso.rsoType settings, ionic settings, satelliteapp settings or null}, as name=value pairs split by ';' */
    private static final Map<String, String[]> CLUBS = Map.of(
            "004", new String[]{"ssoEnabled=Y;rsotype=RSO2;OAuthScopes=openid profile", "", satellite("AAA Northern California")},
            "057", new String[]{"ssoEnabled=Y;rsotype=RSO2;OAuthScopes=openid profile", "", null},
            "069", new String[]{"ssoEnabled=N;rsotype=RSO2", "", null},
            "098", new String[]{"ssoEnabled=N;rsotype=RSO1", "", null},
            "212", new String[]{"ssoEnabled=N;rsotype=RSO2", "ionicV2AppId=ne-member-app;ionicBeforeLogin=N", null},
            "252", new String[]{"ssoEnabled=Y;rsotype=RSO1;OAuthScopes=openid", "", null},
            "270", new String[]{"ssoEnabled=N;rsotype=RSO2", "", null},
            "279", new String[]{"ssoEnabled=N;rsotype=RSO1", "", null});

    /** the sets that are the same for every club */
    private static final Map<String, String> ALL_CLUBS = Map.of(
            "automatedzipgateip", "automatedZipGateIP=Y",
            "automatedzipgatels", "automatedZipGateLS=Y");

    private static String satellite(String clubName) {
        return "title=" + clubName + " app;description=Your club serves you through its own app.;platform=android"
                + ";minVersion=1;downloadUrl=market://details?id=com.club.example.app;price=free;clubName=" + clubName
                + ";icon=" + "/images/club-app.png";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String set = exchange.getRequestURI().getPath().substring(PATH.length()).replaceFirst("\\.json$", "");
        String query = exchange.getRequestURI().getQuery();
        String club = query == null ? null : query.replaceFirst("^(.*&)?club=([^&]*).*$", "$2");
        String[] settings = club == null || club.equals(query) ? null : CLUBS.get(club);
        int index = "sso.rsoType".equals(set) ? 0 : "ionic".equals(set) ? 1 : "satelliteapp".equals(set) ? 2 : -1;
        String pairs = ALL_CLUBS.containsKey(set) ? ALL_CLUBS.get(set) : settings == null || index < 0 ? null : settings[index];
        if (pairs == null) {
            StubServer.send(exchange, 404, "{\"error\":\"no configuration " + set + " for club " + club + "\"}");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (String pair : pairs.split(";")) {
            if (pair.isEmpty()) continue;
            String[] p = pair.split("=", 2);
            list.append(list.length() > 0 ? "," : "").append("{\"name\":\"").append(p[0]).append("\",\"value\":\"")
                    .append(p[1]).append("\"}");
        }
        StubServer.send(exchange, 200, "{\"services\":{\"configuration\":[{\"settings\":{\"setting\":[" + list + "]}}]}}");
    }
}
