/*
 * Wraps a Terms Thrift client for the "/v3/terms" plugin path. getInstance builds and initializes
 * a new object per call. initClient creates the Terms stub, and getClient returns it typed as its
 * Base.Client supertype.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Base;
import com.drarorio.api.v3.definition.services.Terms;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

/**
 * Represents an api client for accessing thrift services requiring a connection to /terms.
 *
 */

public class TermsApiClient extends PluginApiClient {

	/**
	 * Set by initClient; null until then.
	 */
	private com.drarorio.api.v3.definition.services.Terms.Client client;
	private static TermsApiClient _instance = null;

	@Override
	protected String getPluginIdentifier() {
		return "/v3/terms";
	}

	/**
	 * There is no explicit constructor, so Java supplies a public no-arg one. getInstance still
	 * makes a new instance on each call.
	 */
	public static TermsApiClient getInstance(CoreApiClient coreApiClient) throws TTransportException {
		TermsApiClient termsApiClient = new TermsApiClient();
		termsApiClient.init(coreApiClient);
		return termsApiClient;
	}
	

	@Override
	protected void initClient(TBinaryProtocol protocol) {
		client = new Terms.Client(protocol);
	}
	

	/**
	 * Callers receive only the Base.Client view, so they must cast to reach Terms-specific
	 * operations.
	 */
	@Override
	public Base.Client getClient() {
		return client;
	}

}
