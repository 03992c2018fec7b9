package com.zendania.android.javax.xml.stream.events;

/**
 * A parser only needs to report NotationDecleration if there was a internal DTD reachable for the tokenizer.
 *
 *
 */
public interface NotationDeclaration extends XMLEvent {

	/**
	 * @return returns the name of the notation
	 */
	public String getName();

	/**
	 * @return returns the public identifier
	 */
	public String getPublicId();

	/**
	 * @return returns the system identifier
	 */
	public String getSystemId();
}
