/*
 * Provides a Thrift Journeys client for "/v3/journeys" on top of a core API client. getInstance
 * caches one instance, reuses it for equal core clients and replaces it when a different one is
 * passed.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Journeys;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class JourneysApiClient extends PluginApiClient
{
	private static JourneysApiClient instance = null;
	
	private Journeys.Client client = null;
	
	private JourneysApiClient()
	{
		
	}
	
	public static synchronized JourneysApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		// Example: getInstance(a) twice returns one object; getInstance(b), where b is not equal
		// to a, builds a new one, and a later getInstance(a) rebuilds again.
		if(instance == null || (instance!=null && !instance.getCoreApiClient().equals(coreClient)))
		{
			JourneysApiClient newInstance = new JourneysApiClient();
			newInstance.init(coreClient);
			instance = newInstance;
		}
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/journeys";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Journeys.Client(protocol);
	}

	@Override
	public Journeys.Client getClient()
	{
		return client;
	}
}
