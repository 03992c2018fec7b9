package me.calrolix.mobile.sdk.model;

/** Bank account kind of a direct deposit. */
public enum AccountType {
    CHECKING,
    SAVING
}
