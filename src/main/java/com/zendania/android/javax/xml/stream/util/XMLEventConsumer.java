/*
 * Declares a sink that receives XMLEvent objects one at a time through add.
 */
package com.zendania.android.javax.xml.stream.util;

import com.zendania.android.javax.xml.stream.XMLStreamException;
import com.zendania.android.javax.xml.stream.events.XMLEvent;

public interface XMLEventConsumer {

	public void add(XMLEvent event) throws XMLStreamException;
}
