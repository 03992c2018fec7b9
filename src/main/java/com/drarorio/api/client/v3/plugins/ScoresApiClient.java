/*
 * Keeps one shared Scores Thrift client for the "/v3/scores" plugin path. A synchronized
 * getInstance returns the cached static instance while the CoreApiClient is equal to the one it
 * holds, and it builds a replacement otherwise. initClient creates the stub from the protocol.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Scores;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class ScoresApiClient extends PluginApiClient {

	private Scores.Client client;	
	/**
	 * One instance per class; a new CoreApiClient evicts the old instance.
	 */
	private static ScoresApiClient _instance = null;

	private  ScoresApiClient(){}
	
	public static synchronized ScoresApiClient getInstance(final CoreApiClient coreApiClient) throws TTransportException {
		
		// Reuse depends on equals, not identity, of the CoreApiClient held by the cached instance.
		if ((_instance == null) || (_instance != null && !_instance.getCoreApiClient().equals(coreApiClient))) {
			
			ScoresApiClient instance = new ScoresApiClient();
			instance.init(coreApiClient);
			// Cached only after init completes, so a failure keeps the previous instance.
			_instance = instance;
		}
		
		return _instance;
	}
	
	@Override
	protected String getPluginIdentifier() {
			return "/v3/scores";
	}
		
	@Override
	protected void initClient(TBinaryProtocol protocol) {		
		client = new Scores.Client(protocol);		
	}
		
	@Override
	public Scores.Client getClient() {		
		return client;
	}
}
