/*
 * Gives callers a Thrift BleDevices client for "/v3/ble_devices", layered on a core API client.
 * Nothing is cached, so every getInstance call creates and initializes a separate instance, even
 * when it is passed the same core client.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.BleDevices;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class BleDevicesApiClient extends PluginApiClient
{
	private BleDevices.Client client = null;
	
	private BleDevicesApiClient()
	{
		
	}
	
	public static BleDevicesApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		BleDevicesApiClient instance = new BleDevicesApiClient();
		instance.init(coreClient);
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/ble_devices";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new BleDevices.Client(protocol);
	}

	@Override
	public BleDevices.Client getClient()
	{
		return client;
	}
}
