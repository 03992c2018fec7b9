/*
 * Holds a device password, a confirmation status and a new password as plain strings for JSON
 * mapping; each field has a getter and a setter, and none of them checks its value.
 */
package com.zendania.android.iawebservices.model.rest.device;

import com.google.gson.annotations.SerializedName;

public class DeviceDetails {

    /**
     * The SerializedName keys equal the field names, so renaming a Java field leaves the JSON key
     * unchanged.
     */
    @SerializedName("devicePassword")
    private String devicePassword;

    @SerializedName("confirmationStatus")
    private String confirmationStatus;

    @SerializedName("newPassword")
    private String newPassword;

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public String getConfirmationStatus() {
        return confirmationStatus;
    }

    public void setConfirmationStatus(String confirmationStatus) {
        this.confirmationStatus = confirmationStatus;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
