/*
 * Wraps a TriggerService Thrift client for the "/v3/triggers" plugin path. getInstance constructs
 * and initializes a new object each time it is called. initClient builds the stub from the binary
 * protocol, and getClient returns that stub.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.TriggerService;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class TriggersApiClient extends PluginApiClient {

	/**
	 * Null until initClient runs; later calls overwrite it.
	 */
	private TriggerService.Client client;

	private  TriggersApiClient(){}

	/**
	 * Builds a new client per call; TTransportException from init reaches the caller before any
	 * object is returned.
	 */
	public static TriggersApiClient getInstance(CoreApiClient coreApiClient) throws TTransportException {
		TriggersApiClient triggersApiClient = new TriggersApiClient();
		triggersApiClient.init(coreApiClient);		
		return triggersApiClient;
	}


	@Override
	protected String getPluginIdentifier() {
		return "/v3/triggers";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol) {
		client = new TriggerService.Client(protocol);
	}

	@Override
	public TriggerService.Client getClient() {
		return this.client;
	}

}
