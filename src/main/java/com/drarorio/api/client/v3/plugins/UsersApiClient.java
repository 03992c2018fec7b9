/*
 * Builds a Users Thrift client for the "/v3/users" plugin path on top of PluginApiClient.
 * getInstance creates a new object per call and runs the inherited init with the given
 * CoreApiClient. initClient wraps the supplied protocol in the generated stub that getClient
 * exposes.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Users;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

/**
 * Represents an api client for accessing thrift services requiring a connection to /users.
 */

public class UsersApiClient extends PluginApiClient {

    /**
     * Null until initClient assigns it.
     */
    private Users.Client client;

    private  UsersApiClient(){}

    /**
     * Unlike the cached clients in this package, this always returns a newly built instance;
     * connection errors surface as TTransportException.
     */
    public static UsersApiClient getInstance(CoreApiClient coreApiClient) throws TTransportException {
        UsersApiClient userApiClient = new UsersApiClient();
        userApiClient.init(coreApiClient);
        return userApiClient;
    }

    @Override
    protected String getPluginIdentifier() {
        return "/v3/users";
    }

    @Override
    protected void initClient(TBinaryProtocol protocol) {
        // Any earlier stub is replaced by one bound to this protocol.
        client = new Users.Client(protocol);

    }

    @Override
    public Users.Client getClient() {
        return client;
    }
}
