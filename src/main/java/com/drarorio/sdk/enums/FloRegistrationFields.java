package com.drarorio.sdk.enums;

/**
 * Fields for registering a user account.
 * When registering a user using {@link com.drarorio.sdk.interfaces.FloUserApi},
 * these fields are all possible fields that your users can set when creating their account.
 *
 */
public enum FloRegistrationFields {

    USERNAME("username"),
    PASSWORD("password"),
    COMPANY_NAME("company_name"),
    DATE_OF_BIRTH("date_of_birth"),
    CAR_REG("car_reg"),
    LAST_NAME("last_name"),
    POSTCODE("postcode"),
    FIRST_NAME("first_name"),
    EMAIL("email");

    /**
     * getKey returns these strings, not name(). Renaming a constant therefore does not change the
     * key it sends.
     */
    private final String key;

    /**
     * Construct an enum with its associated key
     * @param key key for the enum
     */
    FloRegistrationFields(String key) {
        this.key = key;
    }

    /** Get enum key */
    public String getKey() {
        return key;
    }
}
