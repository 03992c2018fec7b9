/*
 * Gives callers a Thrift EventTracking client for "/v3/event_tracking" on top of a core API
 * client. Nothing is cached, so each getInstance call hands back its own freshly initialized
 * instance.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.EventTracking;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class EventTrackingApiClient extends PluginApiClient
{	
	private EventTracking.Client client = null;
	
	private EventTrackingApiClient()
	{
		
	}
	
	public static EventTrackingApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		EventTrackingApiClient instance = new EventTrackingApiClient();
		instance.init(coreClient);
		
		return instance;
	}
	
	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/event_tracking";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		this.client = new EventTracking.Client(protocol);
	}
	
	@Override
	public EventTracking.Client getClient()
	{
		return client;
	}
}
