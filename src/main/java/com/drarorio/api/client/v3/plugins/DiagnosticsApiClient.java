/*
 * Provides a Thrift Diagnostics client for "/v3/diagnostics" layered on a core API client.
 * getInstance returns a new, initialized instance on every call, so repeated calls with one core
 * client still give different objects.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Diagnostics;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class DiagnosticsApiClient extends PluginApiClient
{	
	private Diagnostics.Client client = null;
	
	private DiagnosticsApiClient()
	{
		
	}
	
	public static DiagnosticsApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		DiagnosticsApiClient instance = new DiagnosticsApiClient();
		instance.init(coreClient);
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/diagnostics";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Diagnostics.Client(protocol);
	}

	@Override
	public Diagnostics.Client getClient()
	{
		return client;
	}

}
