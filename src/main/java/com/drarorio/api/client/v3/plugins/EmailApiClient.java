/*
 * Gives callers a Thrift Email client for "/v3/email" on top of a core API client. getInstance is
 * synchronized and caches one instance, rebuilding it only when the core client passed is not
 * equal to the one the cached instance was built with.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Email;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class EmailApiClient extends PluginApiClient
{
	private static EmailApiClient instance = null;
	
	private Email.Client client = null;
	
	private EmailApiClient()
	{
		
	}
	
	public static synchronized EmailApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		// Rebuilds when nothing is cached yet or the core client has changed.
		if(instance == null || (instance!=null && !instance.getCoreApiClient().equals(coreClient)))
		{
			EmailApiClient newInstance = new EmailApiClient();
			newInstance.init(coreClient);
			instance = newInstance;
		}
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/email";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Email.Client(protocol);
	}

	@Override
	public Email.Client getClient()
	{
		return client;
	}
	
}
