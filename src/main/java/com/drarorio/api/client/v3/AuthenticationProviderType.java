package com.drarorio.api.client.v3;

/** Who supplies the credentials for a token: the core itself, or the SDK's logged-in user. */
public enum AuthenticationProviderType {
    CORE,
    SDK
}
