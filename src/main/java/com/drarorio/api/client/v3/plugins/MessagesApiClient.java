/*
 * Keeps one shared Messaging Thrift client for the "/v3/messaging" plugin path. getInstance stores
 * the last built instance in a static field and rebuilds it only when the CoreApiClient passed in
 * is not equal to the one the cached instance holds. The overrides name the path and wrap the
 * protocol in the generated stub.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Messaging;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

/**
 * Represents an api client for accessing thrift services requiring a connection to /messaging.
 *
 */
public class MessagesApiClient extends PluginApiClient {
	

	/**
	 * Shared by all callers and touched only inside the synchronized getInstance.
	 */
	private static MessagesApiClient _instance = null;
	private Messaging.Client client;
	
	private  MessagesApiClient(){}
	
	public static synchronized MessagesApiClient getInstance(final CoreApiClient coreApiClient) throws TTransportException {
		
		// Example: calls with A, A, B, A build three instances. The second call reuses the first,
		// B replaces it, and the final A builds anew because only one instance is kept.
		if ((_instance == null) || (_instance != null && !_instance.getCoreApiClient().equals(coreApiClient))) {
			
			final MessagesApiClient instance = new MessagesApiClient();
			instance.init(coreApiClient);
			// Stored only after init returns, so a TTransportException keeps the previous cached
			// instance.
			_instance = instance;
		}
		
		return _instance;
	}
	
	@Override
	protected String getPluginIdentifier() {
		return "/v3/messaging";
	}

	@Override
	protected void initClient(final TBinaryProtocol protocol) {
		client = new Messaging.Client(protocol);
	}
	
	@Override
	public Messaging.Client getClient() {
		return client;
	}
}
