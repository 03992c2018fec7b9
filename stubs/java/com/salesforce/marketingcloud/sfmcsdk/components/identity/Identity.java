// Stand-in for the Marketing Cloud SDK core (not served by any registry): it starts
// the push module stand-in (MarketingCloudSdk) and hands it to callers; nothing leaves the device.
package com.salesforce.marketingcloud.sfmcsdk.components.identity;

import com.salesforce.marketingcloud.registration.RegistrationManager;

/** The contact the registration belongs to. */
public class Identity {
    private final RegistrationManager registration;

    public Identity(RegistrationManager registration) { this.registration = registration; }

    public void setProfileId(String profileId) { registration.edit().setContactKey(profileId).commit(); }
}
