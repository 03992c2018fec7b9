package com.zendania.android.javax.xml.stream.events;

/**
 * A Comment. This event is reported if there was a comment in the xml document.
 *
 *
 */
public interface Comment extends XMLEvent{

	/**
	 * Text of the comment, reported as one string.
	 */
	public String getText();
}
