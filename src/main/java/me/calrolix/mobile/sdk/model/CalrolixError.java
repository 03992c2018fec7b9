package me.calrolix.mobile.sdk.model;

/** The error body of a failed request: {"error": {"code": .., "message": .., "display_message": ..}}. */
public class CalrolixError {

    /** The session token is missing or no longer known: the user must sign in again. */
    public static final int NOT_LOGGED_IN = 701;

    public int code;
    public String message;
    public String displayMessage;

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage != null ? displayMessage : message;
    }

    public boolean notLoggedIn() {
        return code == NOT_LOGGED_IN;
    }
}
