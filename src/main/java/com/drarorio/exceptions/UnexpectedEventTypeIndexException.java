/*
 * Checked exception whose message reports an invalid byte event type index.
 */
package com.drarorio.exceptions;

public class UnexpectedEventTypeIndexException extends Exception
{
	public UnexpectedEventTypeIndexException(byte eventTypeIndex)
	{
		super("Data contained event type indexing: " + eventTypeIndex + ", which is not valid");
	}
}
