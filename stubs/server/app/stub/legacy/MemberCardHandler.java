package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the membership card service (GET /RESTWS/aaa/secure/OAuth/services/membership/card,
 * "Authorization: Bearer x", header x-aaa-restws-club): the card of the member whose live token
 * ({@link OAuthHandler}) is sent, built from {@link Members}: names, type, club, the club's local
 * office and hours, prescription savings numbers of the club, three car-rental codes; a token that
 * is unknown, expired or of another club gets 401.
 */
public final class MemberCardHandler implements HttpHandler {

    public static final String PATH = "/RESTWS/aaa/secure/OAuth/services/membership/card";
    private static final String[][] RENTALS = {{"Hertz", "CDP"}, {"Dollar", "CD"}, {"Thrifty", "TC"}};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Members.Member m = OAuthHandler.member(exchange.getRequestHeaders().getFirst("Authorization"));
        if (m == null || !m.club.equals(exchange.getRequestHeaders().getFirst("x-aaa-restws-club"))) {
            StubServer.send(exchange, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        String[] o = Members.OFFICES.get(m.club);
        StringBuilder hours = new StringBuilder("{\"daysOpen\":\"Mon-Fri\",\"open\":\"" + o[5].split("-")[0] + "\",\"close\":\"" + o[5].split("-")[1] + "\"}");
        if (!o[6].isEmpty()) {
            hours.append(",{\"daysOpen\":\"Sat\",\"open\":\"").append(o[6].split("-")[0]).append("\",\"close\":\"").append(o[6].split("-")[1]).append("\"}");
        }
        StringBuilder rentals = new StringBuilder();
        for (String[] r : RENTALS) {
            rentals.append(rentals.length() > 0 ? "," : "").append("{\"name\":\"").append(r[0]).append("\",\"code\":\"")
                    .append(r[1]).append(m.club).append("\"}");
        }
        String rx = "{\"rxbin\":\"610" + m.club + "\",\"rxpcn\":\"AAA" + m.club + "\",\"rxgrp\":\"GRP" + m.type.toUpperCase()
                + "\",\"info\":[\"Discounts only, not insurance.\",\"Save up to 80%\",\"" + m.firstName + " " + m.lastName
                + " and household\",\"Pharmacists: 800-555-0" + m.club + "\",\"800-555-0199\"]}";
        StubServer.send(exchange, 200, "{\"services\":{\"membershipCardData\":{\"firstName\":\"" + m.firstName
                + "\",\"lastName\":\"" + m.lastName + "\",\"membershipType\":\"" + m.type + "\",\"clubCode\":\"" + m.club
                + "\",\"memberSince\":\"" + m.since + "\",\"localOffice\":{\"address\":\"" + o[0] + "\",\"city\":\"" + o[1]
                + "\",\"state\":\"" + o[2] + "\",\"zipCode\":\"" + o[3] + "\",\"phone\":\"" + o[4] + "\",\"hours\":{\"officeHours\":["
                + hours + "]}},\"prescriptionSavings\":" + rx + ",\"discountCodes\":{\"discountCode\":[" + rentals + "]}}}}");
    }
}
