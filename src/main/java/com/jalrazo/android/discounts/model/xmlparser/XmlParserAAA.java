package com.jalrazo.android.discounts.model.xmlparser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the XML reply of the location (lat/lng) service into a table:
 * result[i] is the i-th element under the root, result[i][j] its j-th child element as
 * {name, value of its "type" attribute or "", text}. For example
 * {@code <response><location><zip type="postal">19103</zip></location></response>} gives
 * result[0][0] = {"zip", "postal", "19103"}.
 */
public class XmlParserAAA {

    public String[][][] XmlParser(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        List<Element> entries = children(document.getDocumentElement());
        String[][][] result = new String[entries.size()][][];
        for (int i = 0; i < entries.size(); i++) {
            List<Element> fields = children(entries.get(i));
            result[i] = new String[fields.size()][];
            for (int j = 0; j < fields.size(); j++) {
                Element field = fields.get(j);
                result[i][j] = new String[]{field.getTagName(), field.getAttribute("type"),
                        field.getTextContent().trim()};
            }
        }
        return result;
    }

    private static List<Element> children(Element parent) {
        List<Element> elements = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                elements.add((Element) nodes.item(i));
            }
        }
        return elements;
    }
}
