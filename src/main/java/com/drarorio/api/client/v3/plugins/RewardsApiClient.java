/*
 * Creates a Rewards Thrift client for the "/v3/rewards" plugin path. Each getInstance call builds
 * a new object and runs the inherited init with the given CoreApiClient. The overrides supply the
 * path and build the stub from the protocol.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Rewards;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class RewardsApiClient extends PluginApiClient {
	/**
	 * Assigned in initClient; null before that runs.
	 */
	private Rewards.Client client;
	
	private  RewardsApiClient(){}

	/**
	 * Returns a fresh client per call; a TTransportException from init propagates to the caller.
	 */
	public static RewardsApiClient getInstance(CoreApiClient coreApiClient) throws TTransportException {
		RewardsApiClient rewardsApiClient = new RewardsApiClient();
		rewardsApiClient.init(coreApiClient);		
		return rewardsApiClient;
	}

	@Override
	protected String getPluginIdentifier() {
		return "/v3/rewards";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol) {
		client = new Rewards.Client(protocol);
	}
	
	@Override
	public Rewards.Client getClient(){
		return client;
	}
}
