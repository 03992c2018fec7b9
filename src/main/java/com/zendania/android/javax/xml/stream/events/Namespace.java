package com.zendania.android.javax.xml.stream.events;

/**
 * The Namespace event interface which is not recommended by StreamReaders or StreamWriters and if provided must
 * conform to the internal representation of the attribute interface.
 *
 */
public interface Namespace extends Attribute{
	/**
	 *      the namespace URI
	 */
	public String getNamespaceURI();

	/**
	 *      the defined prefix of this namespace
	 */
	public String getPrefix();

	/**
	 * @return return true if it is a default namespace (not bound to a prefix)
	 */
	boolean isDefaultNamespaceDeclaration();
}
