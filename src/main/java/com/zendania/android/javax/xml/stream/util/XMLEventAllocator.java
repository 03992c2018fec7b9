package com.zendania.android.javax.xml.stream.util;

import com.zendania.android.javax.xml.stream.XMLStreamException;
import com.zendania.android.javax.xml.stream.XMLStreamReader;
import com.zendania.android.javax.xml.stream.events.XMLEvent;

/**
 * The XMLEventAllocator can be set by the user on XMLEventReader,
 * this allows the user to specify the classes that are generated for the different events.
 *
 */

public interface XMLEventAllocator {

	/**
	 * Adds the events built from the reader's current state to the consumer, instead of returning
	 * them.
	 */
	public void allocate(XMLStreamReader reader, XMLEventConsumer consumer) throws XMLStreamException;

	/**
	 * Builds one event from the reader's current state.
	 */
	public XMLEvent allocate(XMLStreamReader reader) throws XMLStreamException;

	/**
	 * Returns a separate allocator, so each reader can have its own.
	 */
	public XMLEventAllocator newInstance();
}
