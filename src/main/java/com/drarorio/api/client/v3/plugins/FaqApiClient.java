/*
 * Provides a Thrift Faq client for "/v3/faq" on top of a core API client. A single cached instance
 * serves every caller that passes an equal core client.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Faq;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class FaqApiClient extends PluginApiClient
{
	private static FaqApiClient instance = null;
	
	private Faq.Client client = null;
	
	private FaqApiClient()
	{
		
	}
	
	public static synchronized FaqApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		// Example: getInstance(a) twice returns one object; getInstance(b), where b is not equal
		// to a, replaces the cache, while earlier callers keep the old object.
		if(instance == null || (instance!=null && !instance.getCoreApiClient().equals(coreClient)))
		{
			FaqApiClient newInstance = new FaqApiClient();
			newInstance.init(coreClient);
			instance = newInstance;
		}
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/faq";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		this.client = new Faq.Client(protocol);
	}

	@Override
	public Faq.Client getClient()
	{
		return client;
	}
}
