package com.drarorio.api.v3.definition.services;

import org.apache.thrift.protocol.TProtocol;

/** The BleDevices service of the v3 API; the app calls none of its methods. */
public class BleDevices {

    public static class Client extends Base.Client {
        public Client(TProtocol prot) {
            super(prot);
        }
    }
}
