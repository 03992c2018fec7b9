package com.zendania.android.javax.xml.stream.events;

/**
 * The Characters interface provides access to a sequence of characters, reported as an event from the parser.
 * The characters might have been reported as CHARACTERS, CDATA, SPACE or
 * ENTITY_REFERENCE. They are made available through this single common interface.
 *
 */


public interface Characters extends XMLEvent{

	/**
	 * @return String returns the characters as one blob of text.
	 */
	public String getData();

	/**
	 * @return true, if this event contained CDATA
	 */
	boolean isCData();

	/**
	 * If the parser is validating and whitespace is ignorable then the parser may
	 * report that are characters ignorable, in this case this method will return true.
	 *
	 * @return true if the space is ignorable whitespace.
	 */
	boolean isIgnorableWhiteSpace();

	/**
	 * True when the data is only whitespace; unlike isIgnorableWhiteSpace, this does not depend on
	 * a validating parser.
	 */
	boolean isWhiteSpace();
}
