/*
 * Predicate on a stream reader's current position: accept returns whether it passes.
 */
package com.zendania.android.javax.xml.stream;

public interface StreamFilter {
    public boolean accept(XMLStreamReader reader);
}
