package com.google.android.gms.tapandpay.issuer;

/**
 * Stand-in (play-services-tapandpay, not served): the card holder's address of a push-tokenize
 * request.
 */
public final class UserAddress {
    private String name = "", address1 = "", locality = "", administrativeArea = "", countryCode = "",
            postalCode = "", phoneNumber = "";

    private UserAddress() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final UserAddress address = new UserAddress();

        public Builder setName(String v) { address.name = v; return this; }
        public Builder setAddress1(String v) { address.address1 = v; return this; }
        public Builder setLocality(String v) { address.locality = v; return this; }
        public Builder setAdministrativeArea(String v) { address.administrativeArea = v; return this; }
        public Builder setCountryCode(String v) { address.countryCode = v; return this; }
        public Builder setPostalCode(String v) { address.postalCode = v; return this; }
        public Builder setPhoneNumber(String v) { address.phoneNumber = v; return this; }

        public UserAddress build() {
            return address;
        }
    }
}
