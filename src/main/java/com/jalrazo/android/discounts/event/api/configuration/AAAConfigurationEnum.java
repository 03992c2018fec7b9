/*
 * Lists three configuration flags, each with a short code and a description key. Lookup goes by
 * description.
 */
package com.jalrazo.android.discounts.event.api.configuration;

public enum AAAConfigurationEnum {
    /**
     * For each constant, the second argument is the string fromDescription matches against, not
     * the code.
     */
    SMS("sms", "smsEnabled"), TRUCK_TRACKER("truckTracker", "truckTrackerEnabled"), SSO("sso", "ssoEnabled");

    private String code;
    private String description;

    private AAAConfigurationEnum(final String code, final String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Does a case-insensitive linear search of the descriptions. For example, "SMSENABLED" returns
     * SMS, while "sms" returns null because it matches a code and not a description. A null
     * argument also returns null.
     */
    public static AAAConfigurationEnum fromDescription(final String value) {
        if (value != null) {
            for (AAAConfigurationEnum w : AAAConfigurationEnum.values()) {
                if (value.equalsIgnoreCase(w.getDescription())) {
                    return w;
                }
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
