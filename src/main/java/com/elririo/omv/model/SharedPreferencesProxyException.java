package com.elririo.omv.model;

/**
 * SharedPreferencesProxyException class
 *
 */
public final class SharedPreferencesProxyException extends Exception
{
	/**
	 * Constructor
	 */
	public SharedPreferencesProxyException()
	{

	}
}
