/*
 * Wraps a Thrift LeaderBoards client bound to the "/v3/leaderboards" plugin path, built on the
 * shared PluginApiClient setup. getInstance makes a new object on every call and passes it the
 * CoreApiClient through the inherited init. The overrides supply the path and turn a binary
 * protocol into the generated stub.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.LeaderBoards;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

/**
 * Represents an api client for accessing thrift services requiring a connection to /leaderboards.
 *
 */
public class LeaderboardsApiClient extends PluginApiClient {
	
	/**
	 * Stays null until initClient runs; getClient returns this same stub.
	 */
	private LeaderBoards.Client client;
	
	private  LeaderboardsApiClient(){}
	
	/**
	 * Nothing is cached, so two calls give two separate clients. A TTransportException from init
	 * escapes before any object is returned.
	 */
	public static LeaderboardsApiClient getInstance(final CoreApiClient coreApiClient) throws TTransportException {		
		LeaderboardsApiClient leaderboardsApiClient = new LeaderboardsApiClient();
		leaderboardsApiClient.init(coreApiClient);		
		return leaderboardsApiClient;
	}
	
	@Override
	protected String getPluginIdentifier() {
		return "/v3/leaderboards";
	}

	@Override
	protected void initClient(final TBinaryProtocol protocol) {
		client = new LeaderBoards.Client(protocol);
	}
	
	@Override
	public  LeaderBoards.Client getClient() {
		return client;
	}
}
