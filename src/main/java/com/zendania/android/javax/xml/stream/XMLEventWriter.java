/*
 * Output side of an event stream. Events are added singly or drained from a reader, and prefix
 * bindings are set one at a time or through a whole NamespaceContext. flush pushes pending output
 * and close ends writing.
 */
package com.zendania.android.javax.xml.stream;

import com.zendania.android.javax.xml.stream.events.XMLEvent;
import com.zendania.android.javax.xml.stream.util.XMLEventConsumer;

import javax.xml.namespace.NamespaceContext;

public interface XMLEventWriter extends XMLEventConsumer {
    void add(XMLEventReader reader) throws XMLStreamException;
    void add(XMLEvent event) throws XMLStreamException;
    void close() throws XMLStreamException;
    void flush() throws XMLStreamException;
    NamespaceContext getNamespaceContext();
    String getPrefix(String uri) throws XMLStreamException;
    void setDefaultNamespace(String uri) throws XMLStreamException;
    void setNamespaceContext(NamespaceContext context) throws XMLStreamException;
    void setPrefix(String prefix, String uri) throws XMLStreamException;
}
