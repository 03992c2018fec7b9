/*
 * Gives callers a Thrift GreenFlag client for "/v3/clients/greenflag" on top of a core API client.
 * getInstance does not cache, so two calls with the same core client return two distinct
 * instances.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.clients.greenflag.GreenFlag;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class GreenFlagApiClient extends PluginApiClient
{
	private GreenFlag.Client client = null;
	
	private GreenFlagApiClient()
	{
		
	}
	
	public static GreenFlagApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		GreenFlagApiClient instance = new GreenFlagApiClient();
		instance.init(coreClient);
		
		return instance;
	}
	
	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/clients/greenflag";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new GreenFlag.Client(protocol);
	}

	@Override
	public GreenFlag.Client getClient()
	{
		return client;
	}

}
