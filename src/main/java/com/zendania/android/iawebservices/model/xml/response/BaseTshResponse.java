package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * Envelope of every core (TSH) service response: the session the reply belongs to and the command
 * result. Subclasses fix the command type so that the converter knows what to read.
 * <pre>&lt;response sessionId="..."&gt;&lt;command name="..."&gt;&lt;resultCode&gt;0&lt;/resultCode&gt;...&lt;/command&gt;&lt;/response&gt;</pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseTshResponse<T> {

    @JacksonXmlProperty(isAttribute = true)
    private String sessionId;

    private T command;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public T getCommand() {
        return command;
    }

    public void setCommand(T command) {
        this.command = command;
    }
}
