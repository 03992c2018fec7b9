package com.drarorio.api.v3.definition.services;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/** The users service. */
public class Users {

    public static class Client extends Base.Client {
        public Client(TProtocol prot) {
            super(prot);
        }

        /** Creates a user. */
        public CreateUserResponse registerUser(CreateUserRequest request) throws TException {
            return call("registerUser", CreateUserResponse.class, null, request);
        }
        /** The token's user. */
        public User getUser(String token) throws TException {
            return call("getUser", User.class, null, token);
        }
    }
}
