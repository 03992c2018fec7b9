/*
 * Predicate on a single event: accept returns whether that event passes the filter.
 */
package com.zendania.android.javax.xml.stream;

import com.zendania.android.javax.xml.stream.events.XMLEvent;

public interface EventFilter {
    public boolean accept(XMLEvent event);
}
