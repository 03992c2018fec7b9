// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud;

public class InitializationStatus {
    public enum Status { SUCCESS, COMPLETED_WITH_DEGRADED_FUNCTIONALITY, FAILED }

    private final Status status;

    public InitializationStatus(Status status) { this.status = status; }

    public Status status() { return status; }

    public boolean isUsable() { return status != Status.FAILED; }

    /** The stand-in checks no location, permission, beacon, TLS provider or storage: none failed. */
    public boolean locationsError() { return false; }
    public boolean messagingPermissionError() { return false; }
    public boolean proximityError() { return false; }
    public boolean sslProviderEnablementError() { return false; }
    public boolean storageError() { return false; }
}
