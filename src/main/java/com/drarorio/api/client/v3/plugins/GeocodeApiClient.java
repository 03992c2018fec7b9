/*
 * Gives callers a Thrift Geocode client for "/v3/geocode" on top of a core API client. Each
 * getInstance call builds and initializes a new instance, and none is kept for later calls.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Geocode;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class GeocodeApiClient extends PluginApiClient
{
	private Geocode.Client client = null;
	
	private GeocodeApiClient()
	{
		
	}
	
	public static GeocodeApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		GeocodeApiClient instance = new GeocodeApiClient();
		instance.init(coreClient);
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/geocode";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Geocode.Client(protocol);
	}

	@Override
	public Geocode.Client getClient()
	{
		return client;
	}
}
