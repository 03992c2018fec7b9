package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetPIDsRequestCommand {
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "getPIDs";

    private RequestCommandDevice device;

    public RequestCommandDevice getDevice() {
        return device;
    }

    public void setDevice(RequestCommandDevice device) {
        this.device = device;
    }
}
