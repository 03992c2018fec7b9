/*
 * Gives callers a Thrift Badges client for "/v3/badges", layered on a core API client. getInstance
 * keeps one cached instance and reuses it for as long as callers pass an equal core client.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Badges;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class BadgesApiClient extends PluginApiClient
{
	private static BadgesApiClient instance = null;
	
	private Badges.Client client = null;
	
	private BadgesApiClient()
	{
		
	}
	
	public static synchronized BadgesApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		// Example: getInstance(a) twice returns one object; a later getInstance(b) where b is not
		// equal to a builds and caches a new instance.
		if(instance == null || (instance!=null && !instance.getCoreApiClient().equals(coreClient)))
		{
			BadgesApiClient newInstance = new BadgesApiClient();
			newInstance.init(coreClient);
			instance = newInstance;
		}
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/badges";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Badges.Client(protocol);
	}

	@Override
	public Badges.Client getClient()
	{
		return client;
	}
}
