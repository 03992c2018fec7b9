package com.drarorio.api.v3.definition.services;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/** The event-tracking service: the device heartbeat. */
public class EventTracking {

    public static class Client extends Base.Client {
        public Client(TProtocol prot) {
            super(prot);
        }

        /** Reports the device alive; returns the next interval in ms, 0 to stop. */
        public Long heartbeat(String token, String deviceId, String userId, String platform, String osVersion, String deviceModel, String appVersion, String sdkVersion) throws TException {
            return call("heartbeat", Long.class, null, token, deviceId, userId, platform, osVersion, deviceModel, appVersion, sdkVersion);
        }

        /** A heartbeat carrying a text message; returns the next interval in ms. */
        public Long heartbeatMessage(String token, String deviceId, String message) throws TException {
            return call("heartbeatMessage", Long.class, null, token, deviceId, message);
        }
    }
}
