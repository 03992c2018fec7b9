/*
 * Provides a Thrift Discounts client for "/v3/discounts" on top of a core API client. One cached
 * instance is reused while callers pass an equal core client, and it is replaced when a different
 * one arrives.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Discounts;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class DiscountApiClient extends PluginApiClient
{
	private static DiscountApiClient instance = null;
	
	private Discounts.Client client = null;
	
	private DiscountApiClient()
	{
		
	}
	
	public static synchronized DiscountApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		// Example: getInstance(a) followed by getInstance(a) returns the same object;
		// getInstance(b), where b is not equal to a, caches a fresh instance.
		if(instance == null || (instance!=null && !instance.getCoreApiClient().equals(coreClient)))
		{
			DiscountApiClient newInstance = new DiscountApiClient();
			newInstance.init(coreClient);
			instance = newInstance;
		}
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/discounts";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Discounts.Client(protocol);
	}

	@Override
	public Discounts.Client getClient()
	{
		return client;
	}
}
