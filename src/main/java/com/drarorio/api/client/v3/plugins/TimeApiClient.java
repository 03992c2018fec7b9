/*
 * Builds a TimeService Thrift client for the "/v3/time" plugin path. Each getInstance call creates
 * a new object and initializes it from the given CoreApiClient. initClient turns the protocol into
 * the stub that getClient returns.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.TimeService;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class TimeApiClient extends PluginApiClient {

	/**
	 * Null until initClient runs.
	 */
	private TimeService.Client client;
	
	private  TimeApiClient(){}
	
	/**
	 * Nothing is cached, so every call opens its own client through init and may throw
	 * TTransportException.
	 */
	public static TimeApiClient getInstance(CoreApiClient coreApiClient) throws TTransportException {
		TimeApiClient timeApiClient = new TimeApiClient();
		timeApiClient.init(coreApiClient);		
		return timeApiClient;
	}


	@Override
	protected String getPluginIdentifier() {
		return "/v3/time";
	}

	@Override
	protected void initClient(final TBinaryProtocol protocol) {
		client = new TimeService.Client(protocol);
	}
	
	@Override
	public TimeService.Client getClient() {
		return client;
	}
}
