/*
 * Builds a Policies Thrift client bound to the "/v3/policies" plugin path. getInstance creates and
 * initializes a new object each time from the given CoreApiClient. initClient turns the protocol
 * into the generated stub that getClient returns.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Policies;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class PoliciesApiClient extends PluginApiClient {

	/**
	 * Null until initClient assigns it.
	 */
	private Policies.Client client;
	
	private  PoliciesApiClient(){}

	/**
	 * Not cached or synchronized: every call builds and initializes a separate client.
	 */
	public static PoliciesApiClient getInstance(CoreApiClient coreApiClient) throws TTransportException {
		PoliciesApiClient policiesApiClient = new PoliciesApiClient();
		policiesApiClient.init(coreApiClient);		
		return policiesApiClient;
	}

	
	@Override
	protected String getPluginIdentifier() {
		return "/v3/policies";
	}
	
	@Override
	protected void initClient(final TBinaryProtocol protocol) {
		client = new Policies.Client(protocol);
	}
	
	@Override
	public Policies.Client getClient() {
		return client;		
	}

}
