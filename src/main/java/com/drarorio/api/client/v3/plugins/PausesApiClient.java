/*
 * Caches a single Pauses Thrift client for the "/v3/pause" plugin path. getInstance, synchronized
 * on the class, keeps the stored instance while the CoreApiClient stays equal and builds a fresh
 * one otherwise. The overrides give the path and create the stub from the binary protocol.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Pauses;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class PausesApiClient extends PluginApiClient {

	private Pauses.Client client;	
	/**
	 * Static cache, replaced whenever getInstance sees a CoreApiClient that is not equal to the
	 * cached one.
	 */
	private static PausesApiClient _instance = null;

	private  PausesApiClient(){}
	
	public static synchronized PausesApiClient getInstance(final CoreApiClient coreApiClient) throws TTransportException {
		
		// Switching back and forth between two CoreApiClients rebuilds the client on every switch,
		// because only the last one is remembered.
		if ((_instance == null) || (_instance != null && !_instance.getCoreApiClient().equals(coreApiClient))) {
			
			PausesApiClient instance = new PausesApiClient();
			instance.init(coreApiClient);
			// Assigned after init, so a thrown TTransportException keeps the earlier instance.
			_instance = instance;
		}
		
		return _instance;
	}
	
	@Override
	protected String getPluginIdentifier() {
			return "/v3/pause";
	}
		
	@Override
	protected void initClient(TBinaryProtocol protocol) {		
		client = new Pauses.Client(protocol);		
	}
		
	@Override
	public Pauses.Client getClient() {		
		return client;
	}
}
