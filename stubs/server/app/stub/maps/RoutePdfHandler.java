package app.stub.maps;

import app.stub.OnePagePdf;
import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in (maps) for the route-publishing SOAP service /axis/services/GISServerGoogle:
 * processRequest's op1 holds an AAAGIS_REQUEST; each of its LOCATIONs (address and city, else the
 * geopoint) becomes a line of a one-page PDF, kept while the server runs and served at
 * /axis/pdf/N.pdf, whose address comes back as MAP_IMAGE Url. A request without two locations
 * answers an AAAGIS_RESPONSE with an ERROR and no MAP_IMAGE.
 */
public final class RoutePdfHandler implements HttpHandler {

    public static final String PATH = "/axis/";

    private final Map<String, byte[]> pdfs = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/axis/pdf/") && pdfs.containsKey(path)) {
            StubServer.send(exchange, 200, "application/pdf", pdfs.get(path));
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith("/GISServerGoogle")) {
            StubServer.send(exchange, 404, "{\"error\":\"no such API\"}");
            return;
        }
        List<String> stops = new ArrayList<>();
        try {
            Document envelope = parse(exchange.getRequestBody().readAllBytes());
            String op1 = envelope.getElementsByTagName("op1").item(0).getTextContent();
            NodeList locations = parse(op1.getBytes(StandardCharsets.UTF_8)).getElementsByTagName("LOCATION");
            for (int i = 0; i < locations.getLength(); i++) {
                Element location = (Element) locations.item(i);
                stops.add(describe(location));
            }
        } catch (Exception e) {
            StubServer.send(exchange, 400, "<error>not a processRequest</error>");
            return;
        }
        String result;
        if (stops.size() < 2) {
            result = "<AAAGIS_RESPONSE><ERROR Message=\"a route needs two locations\"/></AAAGIS_RESPONSE>";
        } else {
            String pdfPath = "/axis/pdf/" + (pdfs.size() + 1) + ".pdf";
            pdfs.put(pdfPath, pdf(stops));
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + pdfPath;
            result = "<AAAGIS_RESPONSE><MAP_IMAGE Url=\"" + url + "\"/></AAAGIS_RESPONSE>";
        }
        StubServer.send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + "<processRequestResponse><processRequestReturn>" + escape(result) + "</processRequestReturn>"
                + "</processRequestResponse></soapenv:Body></soapenv:Envelope>");
    }

    private static String describe(Element location) {
        Element address = first(location, "ADDRESS");
        Element city = first(location, "CITY");
        Element state = first(location, "STATE");
        Element point = first(location, "GEOPOINT");
        StringBuilder text = new StringBuilder();
        if (address != null) {
            text.append(address.getAttribute("Location")).append(", ");
        }
        if (city != null) {
            text.append(city.getAttribute("Name")).append(state != null ? " " + state.getAttribute("Abbr") : "");
        } else if (point != null) {
            text.append(point.getAttribute("Lat")).append(", ").append(point.getAttribute("Long"));
        }
        return text.toString();
    }

    private static Element first(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private static String escape(String xml) {
        return xml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A one-page PDF listing the stops, one numbered line each. */
    static byte[] pdf(List<String> stops) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 780 Td (Route) Tj /F1 11 Tf");
        for (int i = 0; i < stops.size(); i++) {
            String line = (i + 1) + ". " + OnePagePdf.text(stops.get(i));
            content.append(" 0 -20 Td (").append(line).append(") Tj");
        }
        content.append(" ET");
        return OnePagePdf.write(842, content.toString());
    }
}
