/*
 * Creates a Trial Thrift client for the "/v3/trial" plugin path. getInstance makes a fresh object
 * per call and passes it the CoreApiClient through the inherited init. The overrides supply the
 * path and wrap the protocol in the generated stub.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Trial;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class TrialApiClient extends PluginApiClient {

	/**
	 * Assigned only in initClient.
	 */
	private Trial.Client client;

	private  TrialApiClient(){}

	/**
	 * A separate client is returned on each call, with no synchronization or reuse.
	 */
	public static TrialApiClient getInstance(CoreApiClient coreApiClient) throws TTransportException {
		TrialApiClient trialApiClient = new TrialApiClient();
		trialApiClient.init(coreApiClient);		
		return trialApiClient;
	}


	@Override
	protected String getPluginIdentifier() {
		return "/v3/trial";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol) {
		client = new Trial.Client(protocol);
	}

	@Override
	public Trial.Client getClient() {
		return this.client;
	}

}
