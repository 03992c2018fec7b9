package app.stub.ccm;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ccm gateway's own small data: the accounts (login, settings, inbox, roadside calls) of
 * members of the clubs' one member table ({@link app.stub.legacy.Members}, which the legacy
 * servers read too) and the sessions it has handed out. Shared by the handlers of this package.
 */
final class Members {

    static final class Member {
        final String number, firstName, lastName, zip, clubCode, type, refreshToken;
        String username, password, email;
        final Map<String, Boolean> push = new LinkedHashMap<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        String oAuthToken, callStatus, callEta;

        /** The member of the clubs' table with this number, living at zip. */
        Member(String number, String zip) {
            app.stub.legacy.Members.Member person = app.stub.legacy.Members.byNumber(number);
            this.number = number; this.firstName = person.firstName; this.lastName = person.lastName;
            this.zip = zip; this.clubCode = person.club; this.type = person.type; this.refreshToken = person.refreshToken;
            for (String k : new String[] {"RoadsideAssistance", "NearbySavings", "FavoriteNewDeals", "DealOfTheWeek", "RecommendedDeals"}) {
                push.put(k, true);
            }
        }
    }

    static final List<Member> ALL = new ArrayList<>();
    /** customer token (login) -> member */
    static final Map<String, Member> SESSIONS = new LinkedHashMap<>();
    private static int serial;

    static {
        Member pat = new Member("4290000000000012", "94105");
        pat.username = "member";
        pat.password = "Passw0rd!";
        pat.email = "pat@club.example";
        message(pat, "Welcome to AAA", "Your membership card", "<p>Your digital card is under My Cards.</p>", 3, false);
        message(pat, "Roadside", "Battery service near you", "<p>Mobile battery service is available in your area.</p>", 2, true);
        message(pat, "Savings", "Deal of the week", "<p>2 for 1 movie tickets this week.</p>", 1, false);
        pat.callStatus = "AS";
        ALL.add(pat);
        ALL.add(new Member("4290000000000020", "60601"));
        Member jordan = new Member("4380690000000038", "49503"); // of an ACG club
        jordan.username = "acgmember";
        jordan.password = "Passw0rd!";
        jordan.email = "jordan@club.example";
        ALL.add(jordan);
    }

    private Members() {
    }

    static synchronized String newToken(String kind) {
        return kind + "-" + (++serial) + "-" + Long.toHexString(System.nanoTime());
    }

    private static void message(Member m, String title, String subject, String body, int daysAgo, boolean read) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("id", (long) (ALL.size() * 100 + m.messages.size() + 1));
        msg.put("title", title);
        msg.put("subject", subject);
        msg.put("body", body);
        msg.put("sent", GatewayApi.date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        msg.put("read", read);
        m.messages.add(msg);
    }

    static Member byUsername(String username) {
        for (Member m : ALL) if (username != null && username.equalsIgnoreCase(m.username)) return m;
        return null;
    }

    static Member byNumber(String number) {
        for (Member m : ALL) if (m.number.equals(number)) return m;
        return null;
    }

    /** The member whose customer token is the password part of the request's Basic authorization. */
    static Member signedIn(HttpExchange exchange) {
        String session = session(exchange);
        return session == null ? null : SESSIONS.get(session);
    }

    /** The customer token of the request's Basic authorization: the caller's session. */
    static String session(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return null;
        String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        return pair.substring(pair.indexOf(':') + 1);
    }
}
