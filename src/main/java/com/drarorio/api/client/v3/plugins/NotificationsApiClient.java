/*
 * Supplies a cached Notifications Thrift client for the "/v3/notifications" plugin path. A
 * synchronized getInstance reuses the static instance while callers pass an equal CoreApiClient,
 * and it replaces that instance when a different one arrives. initClient builds the stub from the
 * protocol, and getClient exposes it.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Notifications;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class NotificationsApiClient extends PluginApiClient {

	private Notifications.Client client;	
	/**
	 * Holds one instance at a time, for the most recently seen distinct CoreApiClient.
	 */
	private static NotificationsApiClient _instance = null;

	private  NotificationsApiClient(){}
	
	public static synchronized NotificationsApiClient getInstance(final CoreApiClient coreApiClient) throws TTransportException {
		
		// Equality is checked with equals on the cached instance's CoreApiClient, so an equal but
		// distinct object still reuses the cache.
		if ((_instance == null) || (_instance != null && !_instance.getCoreApiClient().equals(coreApiClient))) {
			
			final NotificationsApiClient instance = new NotificationsApiClient();
			instance.init(coreApiClient);
			// Published only after a successful init, so a failed connection leaves the old cache
			// untouched.
			_instance = instance;
		}
		
		return _instance;
	}
	
	@Override
	protected String getPluginIdentifier() {
			return "/v3/notifications";
	}
		
	@Override
	protected void initClient(TBinaryProtocol protocol) {		
		client = new Notifications.Client(protocol);		
	}
		
	@Override
	public Notifications.Client getClient() {		
		return client;
	}
}
