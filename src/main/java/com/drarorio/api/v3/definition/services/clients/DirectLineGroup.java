package com.drarorio.api.v3.definition.services.clients;

import com.drarorio.api.v3.definition.services.Base;

import org.apache.thrift.protocol.TProtocol;

/** The DirectLineGroup service of the v3 API; the app calls none of its methods. */
public class DirectLineGroup {

    public static class Client extends Base.Client {
        public Client(TProtocol prot) {
            super(prot);
        }
    }
}
