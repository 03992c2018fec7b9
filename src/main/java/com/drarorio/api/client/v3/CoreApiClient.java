package com.drarorio.api.client.v3;

import com.drarorio.api.v3.definition.services.Core;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

public class CoreApiClient extends BaseApiClient {

	/**
	 * The time after which an request is timed out
	 */
	private static final int TIMEOUT = 30*1000;

	private final String baseUrl;
	private final String apiUrl;

	private final Core.Client client;

	public CoreApiClient(String baseUrl, com.f.core.Core core) throws TTransportException {

		// Runs before the transport is built, for every new core client.
		BaseApiClient.setTransactionQueue(core);

		this.core = core;
		this.baseUrl = baseUrl;
		// A baseUrl "X" gives "X/v3/core"; a trailing slash on baseUrl would give a double slash.
		this.apiUrl = baseUrl + "/v3/core";

		THttpClient httpTransport = getHttpClient(apiUrl);

		httpTransport.setConnectTimeout(TIMEOUT);
		httpTransport.setReadTimeout(TIMEOUT);

		enforceAppInfoHeaders(core, httpTransport);

		TProtocol protocol = new TBinaryProtocol(httpTransport);
		this.client = new Core.Client(protocol);
	}

	protected com.f.core.Core getCore() {
		return this.core;
	}

	@Override
	public Core.Client getClient() {
		return client;
	}
	
	/**
	 * Gets the authentication token used to communicate with the core API
	 * 
	 * If your application suspects that the credentials may have expired
	 * it should use {@link com.drarorio.api.client.v3.CoreApi#loginForType(AuthenticationProviderType)}.
	 * @return the auth token
	 * @deprecated This is an internal method and may be removed in a future version
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	public String getAuthenticationToken() {
		// Reads the token through the shared core, not from this client.
		return core.W().getAuthenticationToken();
	}
	
	public String getBaseUrl() {
		return this.baseUrl;
	}
}
