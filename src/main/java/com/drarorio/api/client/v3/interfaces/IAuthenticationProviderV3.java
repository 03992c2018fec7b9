/*
 * Describes a source of auth tokens that fetches a new token through a Core client, can drop its
 * stored credentials, and reports its type and whether it is registered.
 */
package com.drarorio.api.client.v3.interfaces;

import com.drarorio.api.client.v3.AuthenticationProviderType;
import com.drarorio.api.v3.definition.services.Core;

import org.apache.thrift.TException;

public interface IAuthenticationProviderV3
{
	public void clearCredentials();
	
	public String requestNewToken(Core.Client client) throws TException;
	
	public AuthenticationProviderType getType();
	
	public boolean isRegistered();
	
	/**
	 * Because this extends TException, requestNewToken can throw it without another throws clause,
	 * and its message names the provider type.
	 */
	public class NoTokenProvided extends TException
	{
		public NoTokenProvided(AuthenticationProviderType type)
		{
			super("No token was provided by provider: "+type);
		}
	}
	

}
