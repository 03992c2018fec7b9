/*
 * Gives out a shared Pois Thrift client for the "/v3/pois" plugin path. The static instance is
 * reused across getInstance calls until a non-equal CoreApiClient is passed, and then it is
 * rebuilt through the inherited init. The overrides provide the path and wrap the protocol in the
 * stub.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Pois;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class PoisApiClient extends PluginApiClient {

	private Pois.Client client;		
	/**
	 * Single cached instance, read and replaced only under getInstance's class lock.
	 */
	private static PoisApiClient _instance = null;
	
	private  PoisApiClient(){}
	
	public static synchronized PoisApiClient getInstance(final CoreApiClient coreApiClient) throws TTransportException {
		
		// Example: first call with A builds; repeat calls with A return that object; a call with B
		// builds and caches a new one.
		if ((_instance == null) || (_instance != null && !_instance.getCoreApiClient().equals(coreApiClient))) {
			
			final PoisApiClient instance = new PoisApiClient();
			instance.init(coreApiClient);
			// Set only after init succeeds, so an exception leaves the previous cache intact.
			_instance = instance;
		}
		
		return _instance;
	}
	
	@Override
	protected String getPluginIdentifier() {
			return "/v3/pois";
	}
		
	@Override
	protected void initClient(final TBinaryProtocol protocol) {		
		client = new Pois.Client(protocol);		
	}
		
	@Override
	public Pois.Client getClient() {		
		return client;
	}
}
