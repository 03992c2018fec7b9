package com.drarorio.api.v3.definition.services;

import org.apache.thrift.protocol.TProtocol;

/** The Discounts service of the v3 API; the app calls none of its methods. */
public class Discounts {

    public static class Client extends Base.Client {
        public Client(TProtocol prot) {
            super(prot);
        }
    }
}
