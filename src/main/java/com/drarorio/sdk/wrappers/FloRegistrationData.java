package com.drarorio.sdk.wrappers;

import com.drarorio.sdk.enums.FloRegistrationFields;

import java.util.Map;

public class FloRegistrationData {

    /**
     * Kept by reference, not copied, so later edits by the caller are visible here.
     */
    private Map<FloRegistrationFields, String> registrationData;

    public FloRegistrationData(Map<FloRegistrationFields, String> registrationData) {
        this.registrationData = registrationData;
    }

    /**
     * This method will return the map used to register a user with Flo.
     * @return Map<FloRegistrationFields, String>
     */
    public Map<FloRegistrationFields, String> getRegistrationData(){
        return this.registrationData;
    }

}
