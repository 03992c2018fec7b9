/*
 * Provides a Thrift Fidelidade client for "/v3/clients/fidelidade" on top of a core API client.
 * getInstance keeps no cache; every call creates and initializes a separate instance.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.clients.fidelidade.Fidelidade;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class FidelidadeApiClient extends PluginApiClient
{
	private Fidelidade.Client client = null;
	
	private FidelidadeApiClient()
	{
		
	}
	
	public static FidelidadeApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		FidelidadeApiClient instance = new FidelidadeApiClient();
		instance.init(coreClient);
		
		return instance;
	}
	
	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/clients/fidelidade";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Fidelidade.Client(protocol);
	}

	@Override
	public Fidelidade.Client getClient()
	{
		return client;
	}

}
