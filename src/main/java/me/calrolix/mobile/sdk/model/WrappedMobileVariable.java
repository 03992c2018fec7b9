package me.calrolix.mobile.sdk.model;

/** A provider setting as the service wraps it. */
public class WrappedMobileVariable {
    public MobileVariable mobileVariable;

    public static class MobileVariable {
        public String key;
        public String value;
    }
}
