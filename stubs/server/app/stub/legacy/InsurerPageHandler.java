package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the insurer's ID-card page that the insurance screen (CsaaWebView) loads (GET
 * /idcard/?memberId=..&zip=..): a form offering the insurance cards of that member
 * ({@link PassbookHandler}'s table). Its submit (POST to the same URL) of one of them is redirected to
 * clubapp://motorclub.example/cards?token=<card id>, which hands the card to the app; another card
 * gets the form again with 404.
 */
public final class InsurerPageHandler implements HttpHandler {

    public static final String PATH = "/idcard/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String member = OAuthHandler.form(new ByteArrayInputStream(
                (rawQuery == null ? "" : rawQuery).getBytes(StandardCharsets.UTF_8))).get("memberId");
        boolean submitted = "POST".equals(exchange.getRequestMethod());
        if (submitted) {
            String id = OAuthHandler.form(exchange.getRequestBody()).get("card");
            String[] card = id == null ? null : PassbookHandler.CARDS.get(id);
            if (card != null && card[0].equals(member)) {
                exchange.getResponseHeaders().set("Location", "clubapp://motorclub.example/cards?token=" + id);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
        }
        StringBuilder page = new StringBuilder("<html><head><title>Insurance ID cards</title></head><body><form method=\"post\">"
                + (submitted ? "<p>No such card of yours.</p>" : "") + "<select name=\"card\">");
        for (Map.Entry<String, String[]> card : PassbookHandler.CARDS.entrySet()) {
            if (card.getValue()[0].equals(member)) {
                page.append("<option value=\"").append(card.getKey()).append("\">").append(card.getValue()[2]).append("</option>");
            }
        }
        page.append("</select><button type=\"submit\">Add card</button></form></body></html>");
        StubServer.send(exchange, submitted ? 404 : 200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }
}
