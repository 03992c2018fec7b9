/*
 * Provides a Thrift DriversService client for "/v3/drivers" on top of a core API client.
 * getInstance builds and initializes a new object on every call, so no instance is shared between
 * callers.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.DriversService;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class DriverApiClient extends PluginApiClient
{
	private static DriverApiClient instance = null;
	
	private DriversService.Client client = null;
	
	private DriverApiClient()
	{
		
	}
	
	public static DriverApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		// This local variable shadows the static field of the same name.
		DriverApiClient instance = new DriverApiClient();
		instance.init(coreClient);
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/drivers";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new DriversService.Client(protocol);
	}

	@Override
	public DriversService.Client getClient()
	{
		return client;
	}
}
