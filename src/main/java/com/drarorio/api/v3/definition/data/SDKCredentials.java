package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

import org.apache.thrift.protocol.TType;

/** The credentials an SDK user logs in with: the app's API key, the username and the password. */
public class SDKCredentials extends ThriftStruct<SDKCredentials> {

    private static final Field[] FIELDS = {
            new Field(1, "apiKey", TType.STRING),
            new Field(2, "username", TType.STRING),
            new Field(3, "password", TType.STRING)
    };

    public SDKCredentials() {
        super(FIELDS);
    }

    public SDKCredentials(String apiKey, String username, String password) {
        this();
        setApiKey(apiKey);
        setUsername(username);
        setPassword(password);
    }

    public SDKCredentials(SDKCredentials other) {
        super(other);
    }

    @Override
    public SDKCredentials deepCopy() {
        return new SDKCredentials(this);
    }

    public String getApiKey() {
        return get(1);
    }

    public SDKCredentials setApiKey(String apiKey) {
        return set(1, apiKey);
    }

    public boolean isSetApiKey() {
        return has(1);
    }
    public String getUsername() {
        return get(2);
    }

    public SDKCredentials setUsername(String username) {
        return set(2, username);
    }

    public boolean isSetUsername() {
        return has(2);
    }
    public String getPassword() {
        return get(3);
    }

    public SDKCredentials setPassword(String password) {
        return set(3, password);
    }

    public boolean isSetPassword() {
        return has(3);
    }
}
