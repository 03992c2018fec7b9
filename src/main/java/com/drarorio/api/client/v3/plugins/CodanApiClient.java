/*
 * Provides a Thrift Codan client for "/v3/clients/codan" on top of a core API client. A single
 * cached instance is shared until a caller passes a core client that is not equal to the cached
 * one's.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.clients.Codan;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class CodanApiClient extends PluginApiClient
{
	private static CodanApiClient instance = null;
	
	private Codan.Client client = null;
	
	private CodanApiClient()
	{
		
	}
	
	public static synchronized CodanApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		// Rebuilds when nothing is cached yet or the core client has changed. Callers that already
		// hold the old instance keep using it.
		if(instance == null || (instance!=null && !instance.getCoreApiClient().equals(coreClient)))
		{
			CodanApiClient newInstance = new CodanApiClient();
			newInstance.init(coreClient);
			instance = newInstance;
		}
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/clients/codan";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		this.client = new Codan.Client(protocol);
	}

	@Override
	public Codan.Client getClient()
	{
		return client;
	}

}
