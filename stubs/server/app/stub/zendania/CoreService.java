package app.stub.zendania;

import app.stub.legacy.Members;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the core XML service (POST /zendania/core): one request envelope
 * {@code <request appName=".." sessionId=".."><command name="..">..</command></request>} a call.
 * Logins (login, pinLogin, setPin) check the clubs' member table ({@link Members}: the number, and
 * the club when one is sent) and open a session; validateSession
 * checks one; getParkingPriceList needs a session and prices the car parks of its own small table
 * that lie within the requested radius for the requested minutes, sorted closest or cheapest (any
 * other order is a bad request).
 * The member's account commands are answered by {@link CoreAccounts}, the vehicle, diagnostics
 * and fuel commands by {@link CoreVehicles}, each for the member of the session (a password reset
 * and a VIN's port location need none); a command none of them knows answers INVALID_COMMAND (8). Result codes as the client knows them: 0 success,
 * 1 invalid session, 2 data not available, 3 authentication failed, 5 bad request.
 */
public final class CoreService implements HttpHandler {

    /** A car park: name, position, hourly rate, daily cap, address, opening hours. */
    public static final class Garage {
        final String name;
        public final double lat;
        public final double lon;
        final double hourly;
        final double daily;
        public final String street;
        public final String suburb;
        public final String state;
        public final String postcode;
        public final String country;
        final String open;
        final String close;

        Garage(String name, double lat, double lon, double hourly, double daily, String street, String suburb,
               String state, String postcode, String country, String open, String close) {
            this.name = name;
            this.lat = lat;
            this.lon = lon;
            this.hourly = hourly;
            this.daily = daily;
            this.street = street;
            this.suburb = suburb;
            this.state = state;
            this.postcode = postcode;
            this.country = country;
            this.open = open;
            this.close = close;
        }

        double cost(int minutes) {
            return Math.min(daily, Math.ceil(minutes / 60.0) * hourly);
        }
    }

    public static final List<Garage> GARAGES = List.of(
            new Garage("Union Square Garage", 37.7880, -122.4075, 6.0, 40.0, "333 Post St", "San Francisco", "CA", "94108", "US", "00:00", "23:59"),
            new Garage("Fifth and Mission", 37.7835, -122.4065, 4.5, 36.0, "833 Mission St", "San Francisco", "CA", "94103", "US", "06:00", "23:00"),
            new Garage("Sutter Stockton", 37.7898, -122.4068, 3.5, 32.0, "444 Stockton St", "San Francisco", "CA", "94108", "US", "00:00", "23:59"),
            new Garage("Civic Center Garage", 37.7800, -122.4180, 3.0, 25.0, "355 McAllister St", "San Francisco", "CA", "94102", "US", "05:00", "23:00"),
            new Garage("Embarcadero Center", 37.7950, -122.3990, 8.0, 45.0, "250 Clay St", "San Francisco", "CA", "94111", "US", "05:30", "23:00"),
            new Garage("Wynyard Car Park", -33.8660, 151.2060, 12.0, 70.0, "7 York St", "Sydney", "NSW", "2000", "AU", "00:00", "23:59"),
            new Garage("Goulburn Street", -33.8790, 151.2070, 9.0, 35.0, "111 Goulburn St", "Sydney", "NSW", "2000", "AU", "06:00", "22:00"));

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Element request;
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(ZendaniaServices.body(exchange).getBytes(StandardCharsets.UTF_8)));
            request = document.getDocumentElement();
        } catch (Exception e) {
            ZendaniaServices.send(exchange, 400, "<response><command><resultCode>5</resultCode></command></response>");
            return;
        }
        Element command = child(request, "command");
        String name = command == null ? "" : command.getAttribute("name");
        String sessionId = request.getAttribute("sessionId");
        String answer;
        switch (name) {
            case "login":
            case "pinLogin":
            case "setPin":
                answer = login(name, command);
                break;
            case "validateSession":
                answer = result(name, ZendaniaServices.SESSIONS.containsKey(sessionId) ? 0 : 1, "");
                break;
            case "getParkingPriceList":
                answer = ZendaniaServices.SESSIONS.containsKey(sessionId) ? parking(command) : result(name, 1, "");
                break;
            case "cmResetPassword":
                answer = CoreAccounts.resetPassword(name, text(command, "membershipID"));
                break;
            case "getDeviceInstallationLocation":
                answer = CoreVehicles.answer(name, null, command);
                break;
            default:
                String member = ZendaniaServices.SESSIONS.get(sessionId);
                answer = member == null ? result(name, 1, "") : CoreAccounts.answer(name, member, command);
                if (answer == null) {
                    answer = CoreVehicles.answer(name, member, command);
                }
                if (answer == null) {
                    answer = result(name, 8, "");
                }
                break;
        }
        ZendaniaServices.send(exchange, 200, answer);
    }

    private static String login(String name, Element command) {
        String membershipId = text(command, "membershipId");
        if (membershipId.isEmpty()) {
            membershipId = text(command, "membershipID");
        }
        String clubId = text(command, "clubId");
        Members.Member member = Members.byNumber(membershipId);
        if (member == null || (!clubId.isEmpty() && !member.club.equals(clubId))) {
            return result(name, 3, "");
        }
        String sessionId = ZendaniaServices.newSession(membershipId);
        return "<response sessionId=\"" + sessionId + "\">" + "<command name=\"" + name + "\"><resultCode>0</resultCode>"
                + "<sessionId>" + sessionId + "</sessionId><maxResults>20</maxResults><minutes>60</minutes></command></response>";
    }

    private static String parking(Element command) {
        Element location = child(command, "location");
        double lat;
        double lon;
        int radius;
        int minutes;
        int maxResults;
        try {
            lat = Double.parseDouble(text(location, "lat"));
            lon = Double.parseDouble(text(location, "lon"));
            radius = Integer.parseInt(text(command, "radius"));
            minutes = Math.max(1, Integer.parseInt(text(command, "minutes")));
            maxResults = Integer.parseInt(text(command, "maxResults"));
        } catch (RuntimeException e) {
            return result("getParkingPriceList", 5, "");
        }
        String sortBy = text(command, "sortBy").toLowerCase(Locale.US);
        if (!sortBy.equals("closest") && !sortBy.equals("cheapest")) {
            return result("getParkingPriceList", 5, "");
        }
        List<Garage> found = new ArrayList<>();
        for (Garage garage : GARAGES) {
            if (ZendaniaServices.distance(lat, lon, garage.lat, garage.lon) <= radius) {
                found.add(garage);
            }
        }
        Comparator<Garage> order = sortBy.equals("cheapest")
                ? Comparator.comparingDouble(g -> g.cost(minutes))
                : Comparator.comparingDouble(g -> ZendaniaServices.distance(lat, lon, g.lat, g.lon));
        found.sort(order);
        StringBuilder parks = new StringBuilder();
        for (Garage g : found.subList(0, Math.min(maxResults > 0 ? maxResults : found.size(), found.size()))) {
            parks.append("<park><name>").append(g.name).append("</name>")
                    .append("<cost>").append(String.format(Locale.US, "%.2f", g.cost(minutes))).append("</cost>")
                    .append("<location><lat>").append(g.lat).append("</lat><lon>").append(g.lon).append("</lon></location>")
                    .append("<address><street>").append(g.street).append("</street><suburb>").append(g.suburb)
                    .append("</suburb><state>").append(g.state).append("</state><postcode>").append(g.postcode)
                    .append("</postcode><country>").append(g.country).append("</country></address>")
                    .append("<rateTypes><rateType><name>Casual</name><rates>")
                    .append("<rate><description>Per hour</description><detail>").append(String.format(Locale.US, "%.2f", g.hourly)).append("</detail></rate>")
                    .append("<rate><description>Daily maximum</description><detail>").append(String.format(Locale.US, "%.2f", g.daily)).append("</detail></rate>")
                    .append("</rates></rateType></rateTypes>")
                    .append("<openingHours><openingHour><day>Every day</day><startTime>").append(g.open)
                    .append("</startTime><endTime>").append(g.close).append("</endTime></openingHour></openingHours></park>");
        }
        return "<response><command name=\"getParkingPriceList\"><resultCode>0</resultCode><maxResults>" + maxResults
                + "</maxResults><minutes>" + minutes + "</minutes><parking>" + parks + "</parking></command></response>";
    }

    static String result(String name, int code, String content) {
        return "<response><command name=\"" + name + "\"><resultCode>" + code + "</resultCode>" + content + "</command></response>";
    }

    static Element child(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    static String text(Element parent, String name) {
        Element element = child(parent, name);
        return element == null ? "" : element.getTextContent().trim();
    }
}
