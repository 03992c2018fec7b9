/*
 * Checked exception whose message reports an invalid byte value type index.
 */
package com.drarorio.exceptions;

public class UnexpectedValueTypeIndexException extends Exception
{
	public UnexpectedValueTypeIndexException(byte valueTypeIndex)
	{
		super("Data contained value type indexing: " + valueTypeIndex + ", which is not valid");
	}
}
