package com.drarorio.core.powermanagement.heartbeat;

import com.drarorio.api.client.v3.interfaces.IAsyncApiTransactionV3;
import com.drarorio.api.client.v3.plugins.ServiceApiClient;
import com.drarorio.api.v3.definition.services.Base;
import com.drarorio.api.v3.definition.services.EventTracking;

import org.apache.thrift.TException;

/** Reports the device alive to the event-tracking service; the answer is the next interval in ms (0: stop). */
public class HeartBeatTransaction implements IAsyncApiTransactionV3<Long> {

	/** The answer of a heartbeat. */
	public interface Listener {
		void onResult(Long result);

		void onError(Throwable exception);
	}

	private final Listener listener;
	private final ServiceApiClient serviceApiClient;
	private final String deviceId;
	private final String userId;
	private final String platform;
	private final String osVersion;
	private final String deviceModel;
	private final String appVersion;
	private final String sdkVersion;

	public HeartBeatTransaction(Listener listener, ServiceApiClient serviceApiClient, String deviceId, String userId,
								String platform, String osVersion, String deviceModel, String appVersion, String sdkVersion) {
		this.listener = listener;
		this.serviceApiClient = serviceApiClient;
		this.deviceId = deviceId;
		this.userId = userId;
		this.platform = platform;
		this.osVersion = osVersion;
		this.deviceModel = deviceModel;
		this.appVersion = appVersion;
		this.sdkVersion = sdkVersion;
	}

	@Override
	public Long execute(String token, Base.Client client) throws TException {
		return ((EventTracking.Client) client).heartbeat(token, deviceId, userId == null ? "" : userId, platform,
				osVersion, deviceModel, appVersion, sdkVersion);
	}

	@Override
	public void onResult(Long result) {
		listener.onResult(result);
	}

	@Override
	public void onError(Throwable exception) {
		listener.onError(exception);
	}
}
