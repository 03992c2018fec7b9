package com.drarorio.api.v3.definition.services.clients.greenflag;

import com.drarorio.api.v3.definition.services.Base;

import org.apache.thrift.protocol.TProtocol;

/** The GreenFlag service of the v3 API; the app calls none of its methods. */
public class GreenFlag {

    public static class Client extends Base.Client {
        public Client(TProtocol prot) {
            super(prot);
        }
    }
}
