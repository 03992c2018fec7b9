/*
 * Holds the outcome of a device-installation lookup: where the OBD port is, an image reference for
 * it, a year, and any failure exception. All values are strings or null and pass through their
 * accessors unchanged.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.device;

import com.zendania.android.iawebservices.exception.IAWebServicesException;

public class GetDeviceInstallationLocationResponse {

    private String odbInstallLocation;
    /**
     * Stored as a String reference, not image data.
     */
    private String odbInstallImage;
    /**
     * A String, not a number, so any conversion is left to the caller.
     */
    private String year;

    private IAWebServicesException iaWebServicesException;

    public String getOdbInstallLocation() {
        return odbInstallLocation;
    }

    public void setOdbInstallLocation(String odbInstallLocation) {
        this.odbInstallLocation = odbInstallLocation;
    }

    public String getOdbInstallImage() {
        return odbInstallImage;
    }

    public void setOdbInstallImage(String odbInstallImage) {
        this.odbInstallImage = odbInstallImage;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
