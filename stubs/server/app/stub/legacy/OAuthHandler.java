package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the clubs' OAuth token service as the legacy screens call it: POST
 * /RESTWS/aaa/services/OAuth/token (grant_type=refresh_token or authorization_code, club) answers a
 * new access token for a refresh token or sign-in page's code it knows ({@link Members}), POST /RESTWS/aaa/services/OAuth/validate answers 200
 * for a live access token of the club and 401 otherwise. Access tokens live 30 minutes; the ccm
 * gateway's customer service hands out tokens of this same service ({@link #issue}).
 */
public final class OAuthHandler implements HttpHandler {

    public static final String TOKEN_PATH = "/RESTWS/aaa/services/OAuth/token";
    public static final String VALIDATE_PATH = "/RESTWS/aaa/services/OAuth/validate";
    private static final long LIFETIME_SECONDS = 1800;

    /** access token -> {member number, expiry in epoch ms} */
    private static final Map<String, Object[]> ISSUED = new ConcurrentHashMap<>();

    /** The member whose live access token the "Bearer x" header carries, or null. */
    public static Members.Member member(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        Object[] issued = ISSUED.get(authorization.substring(7));
        if (issued == null || (Long) issued[1] < System.currentTimeMillis()) return null;
        return Members.byNumber((String) issued[0]);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange.getRequestBody());
        if (exchange.getRequestURI().getPath().equals(VALIDATE_PATH)) {
            Members.Member m = member(exchange.getRequestHeaders().getFirst("Authorization"));
            boolean valid = m != null && m.club.equals(form.get("club"));
            StubServer.send(exchange, valid ? 200 : 401, valid ? "{\"active\":true}" : "{\"error\":\"invalid_token\"}");
            return;
        }
        Members.Member m = "refresh_token".equals(form.get("grant_type")) ? Members.byRefreshToken(form.get("refresh_token"))
                : "authorization_code".equals(form.get("grant_type")) ? Members.byAuthCode(form.get("code")) : null;
        if (m == null || !m.club.equals(form.get("club"))) {
            StubServer.send(exchange, 400, "{\"error\":\"invalid_grant\"}");
            return;
        }
        String token = issue(m.number);
        StubServer.send(exchange, 200, "{\"access_token\":\"" + token + "\",\"refresh_token\":\"" + m.refreshToken
                + "\",\"expires_in\":" + LIFETIME_SECONDS + ",\"token_type\":\"Bearer\"}");
    }

    /** A new access token of the member. */
    public static String issue(String number) {
        String token = UUID.randomUUID().toString();
        ISSUED.put(token, new Object[]{number, System.currentTimeMillis() + LIFETIME_SECONDS * 1000});
        return token;
    }

    static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] p = pair.split("=", 2);
            if (p.length == 2) form.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
        }
        return form;
    }
}
