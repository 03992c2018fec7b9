package com.drarorio.core;

import com.drarorio.api.client.v3.AuthenticationProviderType;
import com.drarorio.api.client.v3.interfaces.IAuthenticationProviderV3;
import com.drarorio.api.v3.definition.data.AuthenticationCredentials;
import com.drarorio.api.v3.definition.data.SDKCredentials;
import com.drarorio.api.v3.definition.services.Core;
import com.drarorio.apikey.InvalidApiKeyException;
import com.drarorio.settings.SettingsStore;

import org.apache.thrift.TException;

/** The SDK's authentication provider: logs the stored user in with the app's API key. */
public class SdkAuthenticationProvider implements IAuthenticationProviderV3 {

    private final SettingsStore settings;
    private volatile String userId;

    public SdkAuthenticationProvider(SettingsStore settings) {
        this.settings = settings;
    }

    @Override
    public void clearCredentials() {
        settings.clearCredentials();
    }

    @Override
    public String requestNewToken(Core.Client client) throws TException {
        String apiKey;
        try {
            apiKey = settings.getApiKey();
        } catch (InvalidApiKeyException e) {
            throw new NoTokenProvided(getType());
        }
        AuthenticationCredentials credentials = client.authenticate(
                new SDKCredentials(apiKey, settings.getUsername(), settings.getPassword()));
        userId = credentials.getUserId();
        return credentials.getAuthToken();
    }

    /** The user id the last token was issued for. */
    public String getUserId() {
        return userId;
    }

    @Override
    public AuthenticationProviderType getType() {
        return AuthenticationProviderType.SDK;
    }

    @Override
    public boolean isRegistered() {
        return settings.hasCredentials();
    }
}
