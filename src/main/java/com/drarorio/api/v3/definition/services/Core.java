package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.data.AuthenticationCredentials;
import com.drarorio.api.v3.definition.data.SDKCredentials;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/** The core service: authentication and the user's scope. */
public class Core {

    public static class Client extends Base.Client {
        public Client(TProtocol prot) {
            super(prot);
        }

        /** Logs in; AuthenticationException("invalid_credentials") when refused. */
        public AuthenticationCredentials authenticate(SDKCredentials credentials) throws TException {
            return call("authenticate", AuthenticationCredentials.class, null, credentials);
        }
        /** The scope of the token's user; AuthenticationException when the token is not valid. */
        public String getScopeId(String token) throws TException {
            return call("getScopeId", String.class, null, token);
        }
    }
}
