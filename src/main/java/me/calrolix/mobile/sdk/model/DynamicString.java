package me.calrolix.mobile.sdk.model;

/** A provider's text for the SDK string named "ss_" + code. */
public class DynamicString {
    public String code;
    public String string;
}
