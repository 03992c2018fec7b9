/*
 * Gives callers a Thrift Devices client for "/v3/devices" on top of a core API client. There is no
 * caching: each getInstance call creates and initializes a fresh instance that belongs to that
 * caller.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Devices;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class DevicesApiClient extends PluginApiClient
{
	private Devices.Client client = null;
	
	private DevicesApiClient()
	{
		
	}
	
	public static DevicesApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		DevicesApiClient instance = new DevicesApiClient();
		instance.init(coreClient);
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/devices";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Devices.Client(protocol);
	}

	@Override
	public Devices.Client getClient()
	{
		return client;
	}
}
