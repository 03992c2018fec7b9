/*
 * Generic XML request envelope whose only settable content is the command object passed to
 * setCommand, serialized by Simple XML under the root element named in @Root.
 */
package com.zendania.erstest.ers.webservice;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AAA")
public class BaseRequest<T> {

    @Element(name = "appVersion")
    private static final String APP_VERSION = "1.0";
    @Element(name = "protocolVersion")
    private static final String PROTOCOL_VERSION = "2.0";
    @Element(name = "transactionId")
    private static final String TRANSACTION_ID = "1.0";
    @Element
    private static final String appName = "RSA";

    /**
     * The payload that sets each request apart; every ERSService call sends this same envelope
     * type.
     */
    @Element
    private T command;

    public T getCommand() {
        return command;
    }

    public void setCommand(T command) {
        this.command = command;
    }
}
