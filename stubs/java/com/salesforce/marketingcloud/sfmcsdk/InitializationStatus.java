// Stand-in for the Marketing Cloud SDK core (not served by any registry): it starts
// the push module stand-in (MarketingCloudSdk) and hands it to callers; nothing leaves the device.
package com.salesforce.marketingcloud.sfmcsdk;

/** status 1 is success. */
public class InitializationStatus {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;

    private final int status;

    public InitializationStatus(int status) { this.status = status; }

    public int getStatus() { return status; }
}
