package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

import org.apache.thrift.protocol.TType;

/** What a successful login returns: the session token and the user id. */
public class AuthenticationCredentials extends ThriftStruct<AuthenticationCredentials> {

    private static final Field[] FIELDS = {
            new Field(1, "authToken", TType.STRING),
            new Field(2, "userId", TType.STRING)
    };

    public AuthenticationCredentials() {
        super(FIELDS);
    }

    public AuthenticationCredentials(AuthenticationCredentials other) {
        super(other);
    }

    @Override
    public AuthenticationCredentials deepCopy() {
        return new AuthenticationCredentials(this);
    }

    public String getAuthToken() {
        return get(1);
    }

    public AuthenticationCredentials setAuthToken(String authToken) {
        return set(1, authToken);
    }

    public boolean isSetAuthToken() {
        return has(1);
    }
    public String getUserId() {
        return get(2);
    }

    public AuthenticationCredentials setUserId(String userId) {
        return set(2, userId);
    }

    public boolean isSetUserId() {
        return has(2);
    }
}
