package com.zendania.android.javax.xml.stream.events;

import java.util.Iterator;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

/**
 * A StartElement event is reported when the tokenizer encounters XML Element Start tag
 *
 */
public interface StartElement extends XMLEvent {

	/**
	 * @return returns the QName if this element
	 */
	public QName getName();

	/**
	 * Returns an Iterator of Attributes that may optionally have been specified in the start element.
	 * An implementation should return an Iterator containing instances of Attribute.
	 * Must not return null.
	 *
	 *      the Attributes for this event
	 */
	public Iterator getAttributes();

	/**
	 * Returns an Iterator of namespaces that have been declared on this particular element,
	 * this does not include namespaces that are currently in scope. The iterator must contain only implementations of
	 * Namespace.
	 * Must not return null.
	 *
	 *      an Iterator
	 */
	public Iterator getNamespaces();

	/**
	 * Returns the value of the attribute bound to the QName.
	 * Returns null if the QName is not found.
	 *
	 * @param name the QName of the attribute
	 */
	public Attribute getAttributeByName(QName name);

	/**
	 * Returns the NamespaceContext that is actual for this element.
	 */
	public NamespaceContext getNamespaceContext();

	/**
	 * Gets the URI bound to a prefix in the current scope.
	 * Returns null prefix is unbound in the current scope.
	 *
	 * @param prefix prefix of the namespace
	 */
	public String getNamespaceURI(String prefix);
}
