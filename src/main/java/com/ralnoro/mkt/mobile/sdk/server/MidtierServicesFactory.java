package com.ralnoro.mkt.mobile.sdk.server;

/**
 * Hands out the services that talk to the tag server.
 */
public final class MidtierServicesFactory {

    private MidtierServicesFactory() {
    }

    public static MidtierServices newMidtierServices() {
        return new MidtierServices();
    }
}
