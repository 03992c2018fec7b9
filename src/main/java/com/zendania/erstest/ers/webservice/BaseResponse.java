package com.zendania.erstest.ers.webservice;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Response envelope with root element "AAA", the counterpart of BaseRequest. Each response class
 * adds its own command element.
 */
@Root(name = "AAA", strict = false)
public class BaseResponse {

    @Element(required = false)
    private String appVersion;

    @Element(required = false)
    private String protocolVersion;

    @Element(required = false)
    private String transactionId;

    @Element(required = false)
    private String appName;

    public String getAppName() {
        return appName;
    }
}
