/*
 * Caches one Social Thrift client for the "/v3/social" plugin path. The synchronized getInstance
 * keeps returning the static instance until a CoreApiClient that is not equal to the cached one
 * arrives. Then it initializes and caches a new instance.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Social;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class SocialApiClient extends PluginApiClient {

	private Social.Client client;	
	/**
	 * Holds the last built instance, shared by every caller.
	 */
	private static SocialApiClient _instance = null;

	private  SocialApiClient(){}
	
	public static synchronized SocialApiClient getInstance(final CoreApiClient coreApiClient) throws TTransportException {
		
		// Example: calls with A then B then B build two instances; the third call returns the one
		// built for B.
		if ((_instance == null) || (_instance != null && !_instance.getCoreApiClient().equals(coreApiClient))) {
			
			SocialApiClient instance = new SocialApiClient();
			instance.init(coreApiClient);
			// Replaced only after init succeeds, so a TTransportException leaves the old value.
			_instance = instance;
		}
		
		return _instance;
	}
	
	@Override
	protected String getPluginIdentifier() {
			return "/v3/social";
	}
		
	@Override
	protected void initClient(TBinaryProtocol protocol) {		
		client = new Social.Client(protocol);		
	}
		
	@Override
	public Social.Client getClient() {		
		return client;
	}
}
