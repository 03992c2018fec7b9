package com.zendania.android.javax.xml.stream.events;

import javax.xml.namespace.QName;

/**
 * The Attribute interface provides access to a single attribute.
 *
 */
public interface Attribute extends XMLEvent {
	/**
	 * Qualified name of the attribute, including any namespace.
	 */
	public QName getName();

	public String getValue();

	public String getDTDType();

	/**
	 * False when the value came from a DTD default, not the document.
	 */
	public boolean isSpecified();
}
