package com.drarorio.core.powermanagement.heartbeat;

import com.drarorio.api.client.v3.interfaces.IApiTransactionV3;
import com.drarorio.api.v3.definition.services.Base;
import com.drarorio.api.v3.definition.services.EventTracking;
import com.f.core.Core;

import org.apache.thrift.TException;

/** Sends a text message with a heartbeat of the device, and waits for the answer. */
final class HeartBeatMessageSender {

	private HeartBeatMessageSender() {
	}

	static void send(final String message, final Core core) throws TException {
		core.getApiClients().getEventTrackingApiClient().runTransaction(new IApiTransactionV3<Long>() {
			@Override
			public Long execute(String token, Base.Client client) throws TException {
				return ((EventTracking.Client) client).heartbeatMessage(token, core.getDeviceId(), message);
			}
		});
	}
}
