package app.stub.telematics;

import com.drarorio.api.v3.definition.ThriftStruct;
import com.drarorio.api.v3.definition.data.AuthenticationCredentials;
import com.drarorio.api.v3.definition.data.LocationInfo;
import com.drarorio.api.v3.definition.data.SDKCredentials;
import com.drarorio.api.v3.definition.exceptions.AuthenticationException;
import com.drarorio.api.v3.definition.services.Base;
import com.drarorio.api.v3.definition.services.CreateUserRequest;
import com.drarorio.api.v3.definition.services.CreateUserResponse;
import com.drarorio.api.v3.definition.services.HistoricalScores;
import com.drarorio.api.v3.definition.services.JourneySummariesRequest;
import com.drarorio.api.v3.definition.services.JourneySummary;
import com.drarorio.api.v3.definition.services.ScoreBanding;
import com.drarorio.api.v3.definition.services.ScoreBandingRequest;
import com.drarorio.api.v3.definition.services.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.transport.TIOStreamTransport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The telematics server's v3 Thrift API (binary protocol over HTTP POST to /v3/&lt;service&gt;): users,
 * tokens, journeys, scores and heartbeats, from its own small data (one user with two journeys to
 * start with) and what the app sends.
 */
public final class TelematicsHandler implements HttpHandler {

    /** The heartbeat interval the server asks for, in ms. */
    public static final long HEARTBEAT_INTERVAL = 60 * 60 * 1000L;

    static final class Account {
        final String userId = UUID.randomUUID().toString();
        final String platformId = "P-" + userId.substring(0, 8);
        final String username;
        final String password;
        final List<JourneySummary> journeys = new ArrayList<>();

        Account(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** Heartbeats received: device id -> count. */
    public final Map<String, Integer> heartbeats = Collections.synchronizedMap(new HashMap<String, Integer>());

    public TelematicsHandler() {
        Account demo = new Account("driver@example.com", "drive123");
        long day = 24 * 60 * 60 * 1000L;
        demo.journeys.add(journey("seed-1", 1_700_000_000_000L, 12_400, 18 * 60 * 1000L, 51.50, -0.12, 51.45, -0.05));
        demo.journeys.add(journey("seed-2", 1_700_000_000_000L + day, 3_100, 7 * 60 * 1000L, 51.45, -0.05, 51.46, -0.02));
        accounts.put(demo.username, demo);
    }

    private static JourneySummary journey(String id, long date, double distance, long duration,
                                          double lat1, double lon1, double lat2, double lon2) {
        JourneySummary j = new JourneySummary();
        j.setServerId("S-" + id);
        j.setClientId(id);
        j.setDate(date);
        j.setDistance(distance);
        j.setDuration(duration);
        j.setSyncReady(true);
        j.setStartLocation(new LocationInfo(lat1, lon1));
        j.setEndLocation(new LocationInfo(lat2, lon2));
        j.setScore(score(distance, duration));
        return j;
    }

    /** The journey score: 100, less 2 points for each km/h of average speed over 50 km/h. */
    static double score(double distance, long duration) {
        double kmh = duration <= 0 ? 0 : distance / 1000 / (duration / 3_600_000.0);
        return Math.max(0, Math.min(100, Math.round(100 - 2 * Math.max(0, kmh - 50))));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            TBinaryProtocol in = new TBinaryProtocol(new TIOStreamTransport(exchange.getRequestBody()));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            TBinaryProtocol out = new TBinaryProtocol(new TIOStreamTransport(body));
            TMessage call = in.readMessageBegin();
            Object[] args = readArgs(in, call.name);
            in.readMessageEnd();
            Base.Message result = answer(call.name, args);
            out.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
            result.write(out);
            out.writeMessageEnd();
            exchange.getResponseHeaders().set("Content-Type", "application/x-thrift");
            exchange.sendResponseHeaders(200, body.size());
            try (OutputStream os = exchange.getResponseBody()) {
                body.writeTo(os);
            }
        } catch (TException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private static Class<?>[] signature(String method) {
        switch (method) {
            case "authenticate": return new Class<?>[]{SDKCredentials.class};
            case "registerUser": return new Class<?>[]{CreateUserRequest.class};
            case "getJourneySummaries": return new Class<?>[]{String.class, JourneySummariesRequest.class};
            case "submitJourney": return new Class<?>[]{String.class, JourneySummary.class};
            case "getScoreBanding": return new Class<?>[]{String.class, ScoreBandingRequest.class};
            case "getScoreHistory": return new Class<?>[]{String.class, Long.class, Long.class};
            case "heartbeat": return new Class<?>[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class};
            case "heartbeatMessage": return new Class<?>[]{String.class, String.class, String.class};
            default: return new Class<?>[]{String.class};
        }
    }

    private static Object[] readArgs(TBinaryProtocol in, String method) throws TException {
        Class<?>[] types = signature(method);
        ThriftStruct.Field[] fields = new ThriftStruct.Field[types.length];
        for (int i = 0; i < types.length; i++) {
            fields[i] = Base.field(i + 1, "arg" + (i + 1), types[i], null);
        }
        Base.Message args = new Base.Message(fields);
        args.read(in);
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = args.value(i + 1);
        }
        return values;
    }

    private synchronized Base.Message answer(String method, Object[] args) {
        Base.Message result;
        Object value;
        try {
            switch (method) {
                case "authenticate": {
                    result = Base.result(AuthenticationCredentials.class, null);
                    SDKCredentials c = (SDKCredentials) args[0];
                    Account a = accounts.get(c.getUsername());
                    if (a == null || !a.password.equals(c.getPassword())) {
                        throw new AuthenticationException("invalid_credentials");
                    }
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, a);
                    value = new AuthenticationCredentials().setAuthToken(token).setUserId(a.userId);
                    break;
                }
                case "registerUser": {
                    result = Base.result(CreateUserResponse.class, null);
                    SDKCredentials c = ((CreateUserRequest) args[0]).getSdkCreateUserRequest().getSdkCredentials();
                    if (accounts.containsKey(c.getUsername())) {
                        throw new AuthenticationException("user_exists");
                    }
                    Account a = new Account(c.getUsername(), c.getPassword());
                    accounts.put(a.username, a);
                    value = new CreateUserResponse().setUserId(a.userId);
                    break;
                }
                case "getScopeId":
                    result = Base.result(String.class, null);
                    value = "scope-" + user(args[0]).platformId;
                    break;
                case "getUser": {
                    result = Base.result(User.class, null);
                    Account a = user(args[0]);
                    double scored = 0;
                    for (JourneySummary j : a.journeys) {
                        scored += j.getDistance();
                    }
                    value = new User().setUserId(a.userId).setPlatformId(a.platformId).setUsername(a.username).setScoredDistance(scored);
                    break;
                }
                case "getJourneySummaries": {
                    result = Base.result(List.class, JourneySummary.class);
                    Account a = user(args[0]);
                    long since = ((JourneySummariesRequest) args[1]).modifiedSince;
                    List<JourneySummary> list = new ArrayList<>();
                    for (JourneySummary j : a.journeys) {
                        if (j.getDate() > since) {
                            list.add(j);
                        }
                    }
                    value = list;
                    break;
                }
                case "submitJourney": {
                    result = Base.result(JourneySummary.class, null);
                    Account a = user(args[0]);
                    JourneySummary j = ((JourneySummary) args[1]).deepCopy();
                    j.setServerId("S-" + j.getClientId());
                    j.setScore(score(j.getDistance(), j.getDuration()));
                    a.journeys.add(j);
                    value = j;
                    break;
                }
                case "getScoreBanding": {
                    result = Base.result(List.class, ScoreBanding.class);
                    user(args[0]);
                    List<ScoreBanding> bands = new ArrayList<>();
                    String[][] table = {{"Poor", "#D32F2F", "0", "40"}, {"Fair", "#F57C00", "40", "60"},
                            {"Good", "#FBC02D", "60", "75"}, {"Very good", "#7CB342", "75", "90"}, {"Excellent", "#388E3C", "90", "101"}};
                    for (int i = 0; i < table.length; i++) {
                        bands.add(new ScoreBanding().setScoreType("overall").setName(table[i][0]).setColour(table[i][1])
                                .setBandType(i + 1).setLower(Double.parseDouble(table[i][2])).setUpper(Double.parseDouble(table[i][3])));
                    }
                    value = bands;
                    break;
                }
                case "getUserScore": {
                    result = Base.result(Double.class, null);
                    Account a = user(args[0]);
                    double sum = 0;
                    for (JourneySummary j : a.journeys) {
                        sum += j.getScore();
                    }
                    value = a.journeys.isEmpty() ? 0.0 : sum / a.journeys.size();
                    break;
                }
                case "getScoreHistory": {
                    result = Base.result(HistoricalScores.class, null);
                    Account a = user(args[0]);
                    Map<Long, Double> scores = new TreeMap<>();
                    for (JourneySummary j : a.journeys) {
                        if (j.getDate() >= (Long) args[1] && j.getDate() <= (Long) args[2]) {
                            scores.put(j.getDate(), j.getScore());
                        }
                    }
                    HistoricalScores h = new HistoricalScores();
                    h.scores = scores;
                    value = h;
                    break;
                }
                case "heartbeat":
                case "heartbeatMessage": {
                    result = Base.result(Long.class, null);
                    user(args[0]);
                    String device = (String) args[1];
                    Integer n = heartbeats.get(device);
                    heartbeats.put(device, n == null ? 1 : n + 1);
                    value = HEARTBEAT_INTERVAL;
                    break;
                }
                default:
                    throw new IllegalArgumentException("No method " + method);
            }
        } catch (AuthenticationException e) {
            return Base.result(Object.class, null).value(1, e);
        }
        return result.value(0, value);
    }

    private Account user(Object token) throws AuthenticationException {
        Account a = tokens.get(token);
        if (a == null) {
            throw new AuthenticationException("invalid_token");
        }
        return a;
    }
}
