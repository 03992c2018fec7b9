package me.calrolix.mobile.sdk.model;

/** The signed-in claimant: phone number and the session token the service issued. */
public class User {
    public long id;
    public String phone;
    public String token;
}
