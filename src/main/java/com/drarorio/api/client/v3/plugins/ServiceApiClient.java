/*
 * Wraps a ServiceApi Thrift client for the "/v3/service" plugin path. getInstance is
 * unsynchronized and builds a new object on every call, initializing it with the given
 * CoreApiClient. The overrides name the path and create the stub from the binary protocol.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.ServiceApi;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class ServiceApiClient extends PluginApiClient {

	private ServiceApi.Client client;	
	private static ServiceApiClient _instance = null;

	private  ServiceApiClient(){}
	
	/**
	 * Returns a separate client each time; the static field is neither read nor set here.
	 */
	public static ServiceApiClient getInstance(final CoreApiClient coreApiClient) throws TTransportException {
		
		ServiceApiClient serviceApiClient = new ServiceApiClient();
		serviceApiClient.init(coreApiClient);
		
		return serviceApiClient;
	}
	
	@Override
	protected String getPluginIdentifier() {
			return "/v3/service";
	}
		
	@Override
	protected void initClient(TBinaryProtocol protocol) {		
		// The stub is bound to the protocol given here and replaces any earlier one.
		client = new ServiceApi.Client(protocol);		
	}
		
	@Override
	public ServiceApi.Client getClient() {		
		return client;
	}
}
