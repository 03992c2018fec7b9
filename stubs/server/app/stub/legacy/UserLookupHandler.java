package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the OAuth user lookup (POST /RESTWS/aaa/services/OAuth/User/Lookup, JSON {club},
 * "Authorization: Bearer x"): the member whose live token ({@link OAuthHandler}) is sent, from
 * {@link Members}; the postal code is the member's home zip, the membership runs to a year from today.
 * A token that is unknown, expired or of another club gets 401.
 */
public final class UserLookupHandler implements HttpHandler {

    public static final String PATH = "/RESTWS/aaa/services/OAuth/User/Lookup";
    private static final Pattern CLUB = Pattern.compile("\"club\"\\s*:\\s*\"([^\"]*)\"");
    private static final Map<String, String> TYPE_CODES = Map.of("Classic", "B", "Plus", "P", "Premier", "E");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Members.Member m = OAuthHandler.member(exchange.getRequestHeaders().getFirst("Authorization"));
        Matcher club = CLUB.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (m == null || !club.find() || !m.club.equals(club.group(1))) {
            StubServer.send(exchange, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        String until = LocalDate.now().plusYears(1) + "T00:00:00";
        StubServer.send(exchange, 200, "{\"club_id\":\"" + m.club + "\",\"valid_member\":true,\"status\":0,\"cust_key\":\"CK"
                + m.number + "\",\"membership_info\":{\"postal_code\":\"" + m.home[3] + "\",\"member_number\":\""
                + m.number + "\",\"first_name\":\"" + m.firstName + "\",\"last_name\":\"" + m.lastName + "\",\"member_type\":\""
                + TYPE_CODES.get(m.type) + "\",\"membership_status\":\"A\",\"membership_expiry_date\":\"" + until
                + "\",\"valid_thru_dt\":\"" + until + "\",\"year_of_join\":\"" + m.since + "\"}}");
    }
}
