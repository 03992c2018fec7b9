package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.model.DispatchInfo;
import com.zendania.erstest.ers.webservice.model.History;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the getAssistRequestTrack call.
 */
public class GetAssistRequestTrackResponseCommand {

    @Attribute
    private String name;

    @Element(required = true)
    private int resultCode;

    @Element(required = false)
    private History assistRequest;

    @Element(required = false)
    private DispatchInfo dispatchInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public History getAssistRequest() {
        return assistRequest;
    }

    public void setAssistRequest(History assistRequest) {
        this.assistRequest = assistRequest;
    }

    public DispatchInfo getDispatchInfo() {
        return dispatchInfo;
    }

    public void setDispatchInfo(DispatchInfo dispatchInfo) {
        this.dispatchInfo = dispatchInfo;
    }
}
