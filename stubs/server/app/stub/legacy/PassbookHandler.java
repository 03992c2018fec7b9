package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the insurance-card pass service (GET
 * /RESTWS/aaa/secure/services/passbook/OAuth/v2/createPass?passTypeId=..&insuranceCardId=X
 * &postalCode=Z&signPass=false, "Authorization: Bearer x"): the pass of card X, built from the
 * small card table below (policy, vehicle, term, insured), for the member whose live token
 * ({@link OAuthHandler}) is sent; a card of another member, or a postal code sent that is not the
 * club office's (the app sends none after the SSO sign-in), gets 404, a bad token 401.
 */
public final class PassbookHandler implements HttpHandler {

    public static final String PATH = "/RESTWS/aaa/secure/services/passbook/OAuth/v2/createPass";

    /** card id -> {member number, policy, vehicle, term} */
    static final Map<String, String[]> CARDS = Map.of(
            "IC-1001", new String[]{"4290041234567890", "CA-AUTO-778812", "2019 Honda Civic", "01/01/2026 - 07/01/2026"},
            "IC-1002", new String[]{"4290041234567890", "CA-AUTO-778812", "2021 Toyota RAV4", "01/01/2026 - 07/01/2026"},
            "IC-5701", new String[]{"4290575555666677", "IL-AUTO-410057", "2020 Subaru Outback", "03/01/2026 - 09/01/2026"});

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Members.Member m = OAuthHandler.member(exchange.getRequestHeaders().getFirst("Authorization"));
        if (m == null) {
            StubServer.send(exchange, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        String id = query == null ? "" : query.replaceFirst("^(.*&)?insuranceCardId=([^&]*).*$", "$2");
        String zip = query == null ? "" : query.replaceFirst("^(.*&)?postalCode=([^&]*).*$", "$2");
        String[] card = CARDS.get(id);
        if (card == null || !card[0].equals(m.number) || !zip.isEmpty() && !Members.OFFICES.get(m.club)[3].equals(zip)) {
            StubServer.send(exchange, 404, "{\"error\":\"no insurance card " + id + "\"}");
            return;
        }
        String insured = m.firstName + " " + m.lastName;
        StubServer.send(exchange, 200, "{\"formatVersion\":\"1\",\"serialNumber\":\"" + id + "\",\"passTypeIdentifier\":"
                + "\"pass.com.aaa.insurancecard\",\"description\":\"Insurance card " + card[2] + "\",\"teamIdentifier\":\"AAA"
                + m.club + "\",\"organizationName\":\"AAA Insurance\",\"foregroundColor\":\"rgb(255,255,255)\","
                + "\"backgroundColor\":\"rgb(0,61,165)\",\"barcode\":{\"message\":\"" + card[1] + "\",\"format\":"
                + "\"PKBarcodeFormatPDF417\",\"altText\":\"" + card[1] + "\"},\"eventTicket\":{\"primaryFields\":["
                + field("insured", "Insured", insured) + "],\"secondaryFields\":[" + field("policy", "Policy", card[1])
                + "],\"auxiliaryFields\":[" + field("vehicle", "Vehicle", card[2]) + "," + field("term", "Term", card[3])
                + "],\"backFields\":[" + field("club", "Club", m.club) + "]}}");
    }

    private static String field(String key, String label, String value) {
        return "{\"key\":\"" + key + "\",\"label\":\"" + label + "\",\"value\":\"" + value + "\"}";
    }
}
