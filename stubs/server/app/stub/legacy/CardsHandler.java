package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the cards service of the legacy home (GET
 * /RESTWS/aaa/services/mobile/v1/navigation.json?association=aaa&club=X): the categories and their
 * rows of cards for a club of {@link Members#OFFICES}: on Home the roadside and member-card image
 * cards, the membership status and the club's renewal page; the insurance card where the club
 * sells insurance (004); an unknown club gets 404.
 */
public final class CardsHandler implements HttpHandler {

    public static final String PATH = "/RESTWS/aaa/services/mobile/v1/navigation.json";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String club = query == null ? "" : query.replaceFirst("^(.*&)?club=([^&]*).*$", "$2");
        if (!Members.OFFICES.containsKey(club)) {
            StubServer.send(exchange, 404, "{\"error\":\"no cards for club " + club + "\"}");
            return;
        }
        String renew = StubServer.url() + "/renew?club=" + club;
        String home = image("Roadside Assistance", "roadside", "native", "roadside-card")
                + "," + image("My AAA Card", "membership_card", "native", "member-card")
                + "," + "{\"type\":\"membership_status\",\"title\":\"Membership Status\",\"size_x\":1,\"size_y\":1}"
                + "," + image("Renew Membership", renew, "web", "member-card")
                + ("004".equals(club) ? "," + image("My Insurance Card", "my_insurance_card", "native", "member-card") : "");
        StubServer.send(exchange, 200, "{\"categories\":[{\"category\":\"Home\",\"rows\":[{\"cards\":[" + home
                + "]}]},{\"category\":\"Membership\",\"rows\":[{\"cards\":["
                + image("My AAA Card", "membership_card", "native", "member-card") + "]}]}]}");
    }

    private static String image(String title, String action, String actionType, String image) {
        return "{\"type\":\"image\",\"title\":\"" + title + "\",\"search_result_title\":\"" + title
                + "\",\"size_x\":1,\"size_y\":1,\"duration\":1000,\"images\":[{\"action\":\"" + action
                + "\",\"action_type\":\"" + actionType + "\",\"image_url\":\"" + image + "\"}]}";
    }
}
