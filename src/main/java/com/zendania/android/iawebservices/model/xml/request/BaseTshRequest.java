package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Envelope of every core (TSH) service request: the application the command is meant for, the
 * session it runs in (none for the logins) and the command itself, whose name attribute says
 * which operation it is.
 * <pre>&lt;request appName="parking" sessionId="..."&gt;&lt;command name="getParkingPriceList"&gt;...&lt;/command&gt;&lt;/request&gt;</pre>
 */
@JacksonXmlRootElement(localName = "request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseTshRequest<T> {

    @JacksonXmlProperty(isAttribute = true)
    private String appName;

    @JacksonXmlProperty(isAttribute = true)
    private String sessionId;

    private T command;

    public BaseTshRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public T getCommand() {
        return command;
    }

    public void setCommand(T command) {
        this.command = command;
    }
}
