package com.google.android.gms.tapandpay.issuer;

/**
 * Stand-in (play-services-tapandpay, not served): a request to add an issuer's card to the wallet.
 */
public final class PushTokenizeRequest {
    private byte[] opaquePaymentCard;
    private int network;
    private int tokenServiceProvider;
    private String displayName;
    private String lastDigits;
    private UserAddress userAddress;

    private PushTokenizeRequest() {
    }

    public String getLastDigits() {
        return lastDigits;
    }

    public static final class Builder {
        private final PushTokenizeRequest request = new PushTokenizeRequest();

        public Builder setOpaquePaymentCard(byte[] v) { request.opaquePaymentCard = v; return this; }
        public Builder setNetwork(int v) { request.network = v; return this; }
        public Builder setTokenServiceProvider(int v) { request.tokenServiceProvider = v; return this; }
        public Builder setDisplayName(String v) { request.displayName = v; return this; }
        public Builder setLastDigits(String v) { request.lastDigits = v; return this; }
        public Builder setUserAddress(UserAddress v) { request.userAddress = v; return this; }

        public PushTokenizeRequest build() {
            return request;
        }
    }
}
