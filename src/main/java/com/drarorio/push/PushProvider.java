package com.drarorio.push;

/** Fetches and deletes the device's push token. */
public interface PushProvider {

    void fetchToken(TokenCallback tokenCallback, boolean deleteFirst);

    void deleteToken(CompletionCallback callback);
}
