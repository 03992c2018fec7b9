/*
 * Wraps the getDriverPhoto reply as one command element and reports that command's result code as
 * the response result.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific text response for the getDriverPhoto command as xml.
 */
public class GetDriverPhotoResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Mandatory under the annotation default, so parsing fails without it.
     */
    @Element
    private GetDriverPhotoResponseCommand command;

    public GetDriverPhotoResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetDriverPhotoResponseCommand command) {
        this.command = command;
    }

    /**
     * Requires a non-null command; otherwise NullPointerException is thrown here.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}
