/*
 * Resolves an external entity from its public and system ids, base URI and namespace to an object
 * for reading.
 */
package com.zendania.android.javax.xml.stream;

public interface XMLResolver {
    Object resolveEntity(String publicID, String systemID, String baseURI, String namespace) throws XMLStreamException;
}
