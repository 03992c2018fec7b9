/*
 * Creates a Vehicles Thrift client for the "/v3/vehicles" plugin path. Each getInstance call
 * builds and initializes a new object from the CoreApiClient. The overrides give the path and turn
 * the binary protocol into the stub.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Vehicles;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class VehiclesApiClient extends PluginApiClient {
	/**
	 * Assigned in initClient and returned by getClient.
	 */
	private Vehicles.Client client;
	
	private  VehiclesApiClient(){}

	/**
	 * Nothing is reused between calls, so each returned client is distinct.
	 */
	public static VehiclesApiClient getInstance(CoreApiClient coreApiClient) throws TTransportException {
		VehiclesApiClient vehiclesApiClient = new VehiclesApiClient();
		vehiclesApiClient.init(coreApiClient);		
		return vehiclesApiClient;
	}

	@Override
	protected String getPluginIdentifier() {
		return "/v3/vehicles";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol) {
		client = new Vehicles.Client(protocol);
	}
	
	@Override
	public Vehicles.Client getClient(){
		return client;
	}
}
