/*
 * Gives callers a Thrift Content client for "/v3/content" on top of a core API client. Each
 * getInstance call builds and initializes a new instance, so callers that want to share one must
 * keep hold of it themselves.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Content;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class ContentApiClient extends PluginApiClient
{
	private Content.Client client = null;
	
	private ContentApiClient()
	{
		
	}
	
	public static ContentApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		ContentApiClient instance = new ContentApiClient();
		instance.init(coreClient);
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/content";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Content.Client(protocol);
	}

	@Override
	public Content.Client getClient()
	{
		return client;
	}
}
