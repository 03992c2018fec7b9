package com.drarorio.api.v3.definition.services;

import org.apache.thrift.protocol.TProtocol;

/** The Forms service of the v3 API; the app calls none of its methods. */
public class Forms {

    public static class Client extends Base.Client {
        public Client(TProtocol prot) {
            super(prot);
        }
    }
}
