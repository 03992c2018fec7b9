package com.zendania.android.javax.xml.stream.events;

import java.util.Iterator;

import javax.xml.namespace.QName;

/**
 * The EndElement is reported whenever the end of a element is reached. The EndElement event only has a QName so
 * it is necessary to keep track of namespaces yourself. This might formerly have been done by the startElement tag.
 *
 *
 *
 */


public interface EndElement extends XMLEvent{

	/**
	 * @return the QName of this event
	 */
	public QName getName();

	/**
	 * @return returns an Iterator of namespaces that have gone out of scope.
	 */
	public Iterator getNamespaces();
}
