/*
 * Provides a Thrift DirectLineGroup client for "/v3/clients/directlinegroup" layered on a core API
 * client. getInstance keeps no shared copy: each call builds and initializes its own instance
 * before returning it.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.clients.DirectLineGroup;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class DirectLineApiClient extends PluginApiClient
{
	private DirectLineGroup.Client client;
	
	private DirectLineApiClient()
	{
		
	}
	
	public static DirectLineApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		DirectLineApiClient instance = new DirectLineApiClient();
		instance.init(coreClient);
		
		return instance;
	}
	
	@Override
	public DirectLineGroup.Client getClient()
	{
		return client;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/clients/directlinegroup";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new DirectLineGroup.Client(protocol);
	}
}
