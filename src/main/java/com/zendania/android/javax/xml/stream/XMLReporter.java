/*
 * Callback that receives a message, its error type, related information and the location where it
 * arose.
 */
package com.zendania.android.javax.xml.stream;

public interface XMLReporter {
    void report(String message, String errorType, Object relatedInformation, Location location) throws XMLStreamException;
}
