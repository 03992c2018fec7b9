/*
 * Provides a Thrift Forms client for "/v3/forms" layered on a core API client. getInstance shares
 * one cached instance and builds a replacement when the core client passed is not equal to the
 * cached one's.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Forms;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class FormsApiClient extends PluginApiClient
{
	private static FormsApiClient instance = null;
	
	private Forms.Client client = null;
	
	private FormsApiClient()
	{
		
	}
	
	public static synchronized FormsApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		// The new instance is fully initialized before it is stored, so other callers never see
		// one half set up.
		if(instance == null || (instance!=null && !instance.getCoreApiClient().equals(coreClient)))
		{
			FormsApiClient newInstance = new FormsApiClient();
			newInstance.init(coreClient);
			instance = newInstance;
		}
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/forms";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Forms.Client(protocol);
	}

	@Override
	public Forms.Client getClient()
	{
		return client;
	}
}
