package com.drarorio.sdk.callbacks;

/** Told when the server refuses the logged-in user for good (the SDK has logged out). */
public interface FloDeauthListener {

    void onUserDeauthorized();
}
