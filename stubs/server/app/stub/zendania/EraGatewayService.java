package app.stub.zendania;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the roadside-request (ERA) gateway (SOAP XML, POST /zendania/era/). The request
 * named by the first element of soapenv:Body is answered by {@code <ns2:xResponse>} with a
 * responseMetaData: createSessionRequest needs a known api key (else 412) and opens a session, or
 * confirms the one its metaData carries (403 with a new session when the gateway doesn't know it);
 * every other request needs an open session (else 403). validateEntitlementRequest makes the
 * session's member: a member reference of the session within the requested club, valid "true".
 * A body that isn't XML gets HTTP 400.
 */
final class EraGatewayService implements HttpHandler {

    /** Api keys the gateway accepts. */
    private static final Set<String> API_KEYS = Set.of("era-api-key");

    /** Gateway session -> member reference (empty until an entitlement is validated). */
    private static final Map<String, String> ERA_SESSIONS = new ConcurrentHashMap<>();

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
        String name = request.getTagName().replaceFirst("^dig:", "").replaceFirst("Request$", "Response");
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
                memberClub = text(request, "dig:club");
                ERA_SESSIONS.put(sessionId, "ERA" + Integer.toHexString(sessionId.hashCode()));
                content = "<valid>true</valid>";
            }
        }
        String member = ERA_SESSIONS.getOrDefault(sessionId, "");
        ZendaniaServices.send(exchange, 200, "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<SOAP-ENV:Header/><SOAP-ENV:Body><ns2:" + name + " xmlns:ns2=\"urn:era:gateway\"><responseMetaData>"
                + "<errorCode>" + code + "</errorCode><sessionId>" + sessionId + "</sessionId>"
                + "<memberId>" + member + "</memberId><memberClub>" + memberClub + "</memberClub></responseMetaData>"
                + content + "</ns2:" + name + "></SOAP-ENV:Body></SOAP-ENV:Envelope>");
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
