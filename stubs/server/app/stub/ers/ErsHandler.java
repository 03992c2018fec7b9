package app.stub.ers;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the roadside XML web service (POST /wrs/getData/): an "AAA" envelope whose command
 * element names the operation. It answers member details (the member's vehicles), situation
 * categories, advisories, submitted calls (kept here, each with an id), the status of a call
 * (moving one step further each time it is asked: received, assigned, en route, on location,
 * cleared) and the member's call history, from its own small data. Unknown members get result code
 * 22, calls without a place 7, other commands 8.
 */
public final class ErsHandler implements HttpHandler {

    public static final String PATH = "/wrs/";

    private static final String[] STATUSES = {"RE", "AS", "ER", "OL", "CL"};

    /** membership number -> club id and vehicles ("year|make|model|color") */
    private static final Map<String, String[]> MEMBERS = Map.of(
            "4290000000000001", new String[]{"212", "2019|Honda|Civic|Blue", "2015|Ford|Escape|Silver"},
            "4290000000000002", new String[]{"004", "2021|Toyota|RAV4|White"});

    /** name, type code, pace-setter code, requires towing */
    private static final String[][] CATEGORIES = {
            {"Flat tire", "T", "L101", "false"},
            {"Battery / won't start", "B", "L302", "false"},
            {"Locked out", "L", "L401", "false"},
            {"Out of fuel", "F", "L501", "false"},
            {"Accident / needs tow", "W", "T901", "true"}};

    private static final String[][] ADVISORIES = {
            {"Winter storm", "Expect longer waits for service in the northern counties."}};

    /** the submitted calls, in order: id -> {membership, status index, street, situation, when sent} */
    private final Map<String, String[]> calls = new LinkedHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Element command;
        try {
            Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
            command = (Element) request.getDocumentElement().getElementsByTagName("command").item(0);
        } catch (Exception e) {
            StubServer.send(exchange, 400, "<error>bad request</error>");
            return;
        }
        String name = command == null ? "" : command.getAttribute("name");
        StringBuilder body = new StringBuilder();
        int code = answer(name, command, body);
        StubServer.send(exchange, 200, "<AAA><appName>RSA</appName><command name=\"" + name + "\"><resultCode>"
                + code + "</resultCode>" + body + "</command></AAA>");
    }

    private synchronized int answer(String name, Element command, StringBuilder out) {
        String member = text(command, "membershipNumber");
        String[] data = member == null ? null : MEMBERS.get(member);
        if (data == null || !data[0].equals(text(command, "clubId"))) {
            return 22; // MEMBER_DETAILS_RECORD_NOT_FOUND
        }
        switch (name) {
            case "getMemberDetails":
                out.append("<membershipNumber>").append(member).append("</membershipNumber><memberDetails><vehicles>");
                for (int i = 1; i < data.length; i++) {
                    String[] v = data[i].split("\\|");
                    out.append("<vehicle><year>").append(v[0]).append("</year><make>").append(v[1])
                            .append("</make><model>").append(v[2]).append("</model><color>").append(v[3])
                            .append("</color></vehicle>");
                }
                out.append("</vehicles></memberDetails>");
                return 0;
            case "getSituationCategories":
                out.append("<situationCategories>");
                for (String[] c : CATEGORIES) {
                    out.append("<situationCategory><name>").append(escape(c[0])).append("</name><typeCode>").append(c[1])
                            .append("</typeCode><paceSetterCode>").append(c[2]).append("</paceSetterCode><requiresTowing>")
                            .append(c[3]).append("</requiresTowing></situationCategory>");
                }
                out.append("</situationCategories>");
                return 0;
            case "getAdvisories":
                out.append("<advisories>");
                for (String[] a : ADVISORIES) {
                    out.append("<advisory><title>").append(a[0]).append("</title><message>").append(a[1])
                            .append("</message></advisory>");
                }
                out.append("</advisories>");
                return 0;
            case "submitAssistRequest":
                String street = text(command, "street");
                if (street == null || street.isEmpty()) {
                    return 7; // VALIDATION_FAILED: no place for the truck to go
                }
                String id = "AR" + (1000 + calls.size() + 1);
                calls.put(id, new String[]{member, "0", street, text(command, "pacesetterDescription"),
                        LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))});
                out.append("<assistRequestId>").append(id).append("</assistRequestId><callId>")
                        .append(data[0]).append('-').append(id).append("</callId>");
                return 0;
            case "getAssistRequestTrack":
                String[] call = calls.get(text(command, "assistRequestId"));
                if (call == null || !call[0].equals(member)) {
                    return 2; // DATA_NOT_AVAILABLE
                }
                int step = Integer.parseInt(call[1]);
                out.append("<assistRequest>").append(history(text(command, "assistRequestId"), call, step)).append("</assistRequest>");
                call[1] = String.valueOf(Math.min(step + 1, STATUSES.length - 1));
                return 0;
            case "getAssistRequestHistory":
                List<String> items = new ArrayList<>();
                for (Map.Entry<String, String[]> e : calls.entrySet()) {
                    if (e.getValue()[0].equals(member)) {
                        items.add("<history>" + history(e.getKey(), e.getValue(), Integer.parseInt(e.getValue()[1])) + "</history>");
                    }
                }
                out.append("<membershipNumber>").append(member).append("</membershipNumber>");
                if (!items.isEmpty()) {
                    out.append("<assistRequestHistoryList>").append(String.join("", items)).append("</assistRequestHistoryList>");
                }
                return 0;
            default:
                return 8; // INVALID_COMMAND
        }
    }

    private static String history(String id, String[] call, int step) {
        return "<assistRequestId>" + id + "</assistRequestId><requestDateTime>" + call[4] + "</requestDateTime><requestStatus>" + STATUSES[step]
                + "</requestStatus><requestDetails><pacesetterDescription>" + escape(String.valueOf(call[3]))
                + "</pacesetterDescription></requestDetails>";
    }

    private static String text(Element parent, String tag) {
        if (parent == null) {
            return null;
        }
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;");
    }
}
