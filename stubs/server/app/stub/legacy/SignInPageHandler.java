package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for a club's sign-in page, the outside page that the legacy SSO sign-in loads (GET
 * /signin?client_id=..&redirect_uri=..&state=..&club=..): a form for the member's number and password.
 * Its submit (POST to the same URL) of a member of that club ({@link Members}) is redirected to the
 * redirect_uri with the request's state and the member's code, which {@link OAuthHandler} exchanges;
 * other credentials get the form again with 401.
 */
public final class SignInPageHandler implements HttpHandler {

    public static final String PATH = "/signin";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = OAuthHandler.form(new ByteArrayInputStream(
                (rawQuery == null ? "" : rawQuery).getBytes(StandardCharsets.UTF_8)));
        boolean submitted = "POST".equals(exchange.getRequestMethod());
        if (submitted) {
            Map<String, String> form = OAuthHandler.form(exchange.getRequestBody());
            Members.Member m = Members.byNumber(form.get("username"));
            if (m != null && m.club.equals(query.get("club")) && m.password.equals(form.get("password"))
                    && query.get("redirect_uri") != null) {
                exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=" + m.authCode
                        + "&state=" + URLEncoder.encode(String.valueOf(query.get("state")), "UTF-8"));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
        }
        String page = "<html><body><form method=\"post\">" + (submitted ? "<p>Wrong membership number or password.</p>" : "")
                + "<input name=\"username\" placeholder=\"Membership number\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
        StubServer.send(exchange, submitted ? 401 : 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
