package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Set;

/**
 * Stand-in for the cards service of the legacy home (GET
 * /RESTWS/aaa/services/mobile/v1/navigation.json?association=aaa&club=X): the categories and their
 * rows of cards for a club of {@link Members#OFFICES}, one of each card type the home builds. Home:
 * the roadside and member-card image cards, the membership status, the club's renewal page, the
 * insurance card where the club sells insurance (004), the photo estimate where the estimate service
 * serves the club (004, 098, 212), the cheapest gas and a safety video. Membership: the member card.
 * Roadside Assistance: live parking, the parking meter, here to there, the member's vehicles and a
 * notice of the club's office hours. Discounts and Rewards: the nearby dining discounts, the map of
 * what is around, the club's office and its social feed (the club's Twitter handle). An unknown club gets 404.
 */
public final class CardsHandler implements HttpHandler {

    public static final String PATH = "/RESTWS/aaa/services/mobile/v1/navigation.json";

    /** Clubs that sell insurance (their members have insurance cards, {@link PassbookHandler}). */
    private static final Set<String> INSURANCE_CLUBS = Set.of("004", "057");

    /** Clubs the photo-estimate service serves (its providers). */
    private static final Set<String> ESTIMATE_CLUBS = Set.of("004", "098", "212");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String club = query == null ? "" : query.replaceFirst("^(.*&)?club=([^&]*).*$", "$2");
        String[] office = Members.OFFICES.get(club);
        if (office == null) {
            StubServer.send(exchange, 404, "{\"error\":\"no cards for club " + club + "\"}");
            return;
        }
        String renew = StubServer.url() + "/renew?club=" + club;
        String home = image("Roadside Assistance", "roadside", "native", "roadside-card")
                + "," + image("My AAA Card", "membership_card", "native", "member-card")
                + "," + card("membership_status", "Membership Status", "")
                + "," + image("Renew Membership", renew, "web", "member-card")
                + (INSURANCE_CLUBS.contains(club) ? "," + image("My Insurance Card", "my_insurance_card", "native", "member-card") : "")
                + (ESTIMATE_CLUBS.contains(club) ? "," + image("Photo Estimate", "snap_sheet", "native", "battery-quote-card") : "")
                + "," + card("cheapest_gas", "Cheapest Gas", "")
                + "," + card("youtube", "Roadside Safety Tips", ",\"video_id\":\"rs" + club + "tips\"");
        String roadside = image("Live Parking", "live_parking", "native", "maps-directions-card")
                + "," + image("Parking Meter", "parking_buddy", "native", "maps-directions-card")
                + "," + image("Here to There", "here_2_there", "native", "maps-directions-card")
                + "," + card("my_vehicles", "My Vehicles", "")
                + "," + card("warning_message", office[6].isEmpty() ? "Our offices are closed on weekends."
                : "Our offices are open Saturdays " + office[6] + ".", "");
        String discounts = card("discount", "Dining Discounts Nearby", ",\"search_category\":\"dining\",\"search_subcategory\":\"restaurants\","
                + "\"search_term\":\"\",\"search_radius\":5")
                + "," + card("map", "AAA Around Me", ",\"location_type\":\"dynamic\",\"dynamic_location\":{\"search_category\":\"all\",\"search_radius\":2}")
                + "," + card("aaa_offices", "Your office: " + office[0] + ", " + office[1] + ", " + office[5] + " weekdays", "")
                + "," + card("twitter", "Club " + club + " news", ",\"handle\":\"AAAClub" + club + "\"");
        StubServer.send(exchange, 200, "{\"categories\":[" + category("Home", home)
                + "," + category("Membership", image("My AAA Card", "membership_card", "native", "member-card"))
                + "," + category("Roadside Assistance", roadside) + "," + category("Discounts and Rewards", discounts) + "]}");
    }

    private static String category(String name, String cards) {
        return "{\"category\":\"" + name + "\",\"rows\":[{\"cards\":[" + cards + "]}]}";
    }

    private static String card(String type, String title, String fields) {
        return "{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"size_x\":1,\"size_y\":1" + fields + "}";
    }

    private static String image(String title, String action, String actionType, String image) {
        return card("image", title, ",\"search_result_title\":\"" + title + "\",\"duration\":1000,\"images\":[{\"action\":\""
                + action + "\",\"action_type\":\"" + actionType + "\",\"image_url\":\"" + image + "\"}]");
    }
}
