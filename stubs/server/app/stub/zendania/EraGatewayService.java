package app.stub.zendania;

import app.stub.legacy.Members;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the roadside-request (ERA) gateway (SOAP XML, POST /zendania/era/). The request
 * named by the first element of soapenv:Body is answered by the response element the client reads
 * ({@link #RESPONSES}, else {@code <ns2:xResponse>}) with a responseMetaData: createSessionRequest
 * needs a known api key (else 412) and opens a session, or confirms the one its metaData carries
 * (403 with a new session when the gateway doesn't know it); every other request needs an open
 * session (else 403). getValidationInputFieldsRequest names the fields the club asks for (for a
 * club it doesn't serve, such as the app's home club, those that any of its clubs asks for);
 * validateEntitlementRequest takes the member's club from the membership number (the clubs' member
 * table, {@link Members}) and checks the credentials against that club's fields and the member:
 * when they match, it makes the session's member (a member reference within the member's club,
 * valid "true") and lists the club's entitlements, else (a club it doesn't serve too) valid
 * "false" and no member; getTriageQuestionsRequest asks what is
 * wrong. submitERARequest (an entitled member only, else 417) opens a request serviced by the
 * club nearest to its point; getCurrentRequestListRequest lists the member's open requests;
 * updateStatusRequest moves a request one step on (pending, processing, assigned, servicing,
 * complete) with its truck nearing the member's point; cancelRequest cancels an open one. An
 * unknown request id answers 400. A body that isn't XML gets HTTP 400.
 */
final class EraGatewayService implements HttpHandler {

    /** Api keys the gateway accepts. */
    private static final Set<String> API_KEYS = Set.of("era-api-key");

    /** Gateway session -> member reference (empty until an entitlement is validated). */
    private static final Map<String, String> ERA_SESSIONS = new ConcurrentHashMap<>();

    /** Response elements whose names don't follow the request's. */
    private static final Map<String, String> RESPONSES = Map.of("cancelRequest", "cancelERAResponse",
            "getCurrentRequestListRequest", "getCurrentERARequestListResponse", "updateStatusRequest", "updateERAStatusResponse");

    /** Clubs: id, latitude, longitude of their area, the fields they check and their entitlements. */
    private static final Object[][] CLUBS = {
            {"004", 37.77, -122.42, new String[]{"membershipNumber", "lastName"}, new String[]{"TOW", "BATTERY", "LOCKOUT", "FUEL"}},
            {"212", 41.82, -71.41, new String[]{"membershipNumber", "lastName"}, new String[]{"TOW", "BATTERY"}},
            {"270", 42.32, -83.18, new String[]{"membershipNumber"}, new String[]{"TOW", "BATTERY", "FUEL"}}};

    private static final String[] STEPS = {"PENDING", "PROCESSING", "ASSIGNED", "SERVICING", "COMPLETE"};

    /** Roadside requests: id -> {member reference, latitude, longitude, step (-1 cancelled)}. */
    private static final Map<String, Object[]> REQUESTS = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Element request;
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(ZendaniaServices.body(exchange).getBytes(StandardCharsets.UTF_8)));
            request = firstElement(firstElement(document.getDocumentElement(), "soapenv:Body"), null);
        } catch (Exception e) {
            ZendaniaServices.send(exchange, 400, "bad request");
            return;
        }
        if (request == null) {
            ZendaniaServices.send(exchange, 400, "bad request");
            return;
        }
        String asked = request.getTagName().replaceFirst("^dig:", "");
        String name = RESPONSES.getOrDefault(asked, asked.replaceFirst("Request$", "Response"));
        Element metaData = firstElement(request, "dig:metaData");
        String sessionId = text(metaData, "dig:sessionId");
        String memberClub = text(metaData, "dig:memberClub");
        int code;
        String content = "";
        if (name.equals("createSessionResponse")) {
            if (!API_KEYS.contains(text(request, "dig:apiKey"))) {
                code = 412;
                sessionId = "";
            } else if (!sessionId.isEmpty() && ERA_SESSIONS.containsKey(sessionId)) {
                code = 200;
            } else {
                code = sessionId.isEmpty() ? 200 : 403;
                sessionId = UUID.randomUUID().toString();
                ERA_SESSIONS.put(sessionId, "");
            }
        } else if (!ERA_SESSIONS.containsKey(sessionId)) {
            code = 403;
        } else {
            code = 200;
            if (name.equals("validateEntitlementResponse")) {
                Map<String, String> given = credentials(request);
                Members.Member person = Members.byNumber(given.getOrDefault("membershipNumber", ""));
                memberClub = person == null ? "" : person.club;
                ERA_SESSIONS.put(sessionId, entitled(given, person) ? "ERA" + Integer.toHexString(sessionId.hashCode()) : "");
            }
        }
        String member = ERA_SESSIONS.getOrDefault(sessionId, "");
        if (code == 200) {
            String[] answer = answer(asked, request, member, memberClub);
            code = Integer.parseInt(answer[0]);
            content = answer[1];
        }
        ZendaniaServices.send(exchange, 200, "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<SOAP-ENV:Header/><SOAP-ENV:Body><ns2:" + name + " xmlns:ns2=\"urn:era:gateway\"><responseMetaData>"
                + "<errorCode>" + code + "</errorCode><sessionId>" + sessionId + "</sessionId>"
                + "<memberId>" + member + "</memberId><memberClub>" + memberClub + "</memberClub></responseMetaData>"
                + content + "</ns2:" + name + "></SOAP-ENV:Body></SOAP-ENV:Envelope>");
    }

    /** {error code, content} of a request of an open session. */
    private static String[] answer(String asked, Element request, String member, String club) {
        StringBuilder content = new StringBuilder();
        switch (asked) {
            case "getValidationInputFieldsRequest":
                Object[] served = club(text(request, "dig:club"));
                Arrays.stream(served == null ? CLUBS : new Object[][]{served}).flatMap(c -> Arrays.stream((String[]) c[3])).distinct()
                        .forEach(field -> content.append("<field><name>").append(field).append("</name></field>"));
                break;
            case "validateEntitlementRequest":
                if (member.isEmpty()) {
                    content.append("<valid>false</valid>");
                    break;
                }
                for (String entitlement : (String[]) club(club)[4]) {
                    content.append("<entitlements><type>").append(entitlement).append("</type></entitlements>");
                }
                content.append("<valid>true</valid>");
                break;
            case "getTriageQuestionsRequest":
                content.append("<triage><select><id>problem</id><question>What is wrong with the vehicle?</question><options>");
                for (String option : new String[]{"Flat tyre", "Flat battery", "Locked out", "Out of fuel", "Won't start"}) {
                    content.append("<option>").append(option).append("</option>");
                }
                content.append("</options></select></triage>");
                break;
            case "submitERARequest":
                if (member.isEmpty()) {
                    return new String[]{"417", ""};
                }
                double lat = Double.parseDouble(text(request, "dig:lat"));
                double lon = Double.parseDouble(text(request, "dig:lon"));
                String id = "ERA-" + (1000 + REQUESTS.size());
                REQUESTS.put(id, new Object[]{member, lat, lon, 0});
                Object[] nearest = CLUBS[0];
                for (Object[] c : CLUBS) {
                    if (ZendaniaServices.distance(lat, lon, (Double) c[1], (Double) c[2])
                            < ZendaniaServices.distance(lat, lon, (Double) nearest[1], (Double) nearest[2])) {
                        nearest = c;
                    }
                }
                content.append("<eraRequestId>").append(id).append("</eraRequestId><servicingClub>").append(nearest[0]).append("</servicingClub>");
                break;
            case "getCurrentRequestListRequest":
                content.append("<requestIdList>");
                REQUESTS.entrySet().stream().filter(e -> e.getValue()[0].equals(member) && open(e.getValue())).map(Map.Entry::getKey)
                        .sorted().forEach(requestId -> content.append("<requestId>").append(requestId).append("</requestId>"));
                content.append("</requestIdList>");
                break;
            case "updateStatusRequest":
            case "cancelRequest":
                Object[] era = REQUESTS.get(text(request, "dig:requestId"));
                if (era == null || !era[0].equals(member)) {
                    return new String[]{"400", ""};
                }
                if (asked.equals("cancelRequest")) {
                    content.append("<success>").append(open(era)).append("</success>");
                    era[3] = -1;
                } else {
                    int step = (Integer) era[3];
                    if (open(era)) {
                        era[3] = step = step + 1;
                    }
                    // the truck starts 0.05 degrees away and comes a quarter of the way each step
                    double left = step < 0 ? 0 : 0.05 * Math.max(0, 4 - Math.min(step, 4)) / 4;
                    content.append("<assignmentStatus>").append(step < 0 ? "CANCELLED" : STEPS[step]).append("</assignmentStatus><etaUTC>")
                            .append(Instant.now().truncatedTo(ChronoUnit.SECONDS).plusSeconds(600L * Math.max(0, 3 - step)))
                            .append("</etaUTC><lat>").append((Double) era[1] + left).append("</lat><lon>").append((Double) era[2] + left).append("</lon>");
                }
                break;
            default:
                break;
        }
        return new String[]{"200", content.toString()};
    }

    /** The request's credentials (dig:credentials, each a dig:name and dig:value): name -> value. */
    private static Map<String, String> credentials(Element request) {
        Map<String, String> given = new java.util.HashMap<>();
        Element credentials = firstElement(request, "dig:credentials");
        NodeList items = credentials == null ? null : credentials.getElementsByTagName("dig:credential");
        for (int i = 0; items != null && i < items.getLength(); i++) {
            given.put(text((Element) items.item(i), "dig:name"), text((Element) items.item(i), "dig:value"));
        }
        return given;
    }

    /** Whether the member (named by number) is of a club the gateway serves and the credentials match every field that club asks for. */
    private static boolean entitled(Map<String, String> given, Members.Member member) {
        Object[] club = member == null ? null : club(member.club);
        if (club == null) {
            return false;
        }
        for (String field : (String[]) club[3]) {
            if (field.equals("lastName") && !member.lastName.equalsIgnoreCase(given.getOrDefault(field, ""))) {
                return false;
            }
        }
        return true;
    }

    /** The club the gateway serves with this id, or null. */
    private static Object[] club(String id) {
        for (Object[] club : CLUBS) {
            if (club[0].equals(id)) {
                return club;
            }
        }
        return null;
    }

    private static boolean open(Object[] era) {
        int step = (Integer) era[3];
        return step >= 0 && step < STEPS.length - 1;
    }

    /** The first child element with this tag name, or the first child element at all (null). */
    private static Element firstElement(Element parent, String tag) {
        if (parent == null) {
            return null;
        }
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node instanceof Element && (tag == null || tag.equals(((Element) node).getTagName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(Element parent, String tag) {
        Element element = firstElement(parent, tag);
        return element == null ? "" : element.getTextContent().trim();
    }
}
