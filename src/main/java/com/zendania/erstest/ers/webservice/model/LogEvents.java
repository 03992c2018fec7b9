/*
 * Holds the optional, inline list of LogEvent items, each mapped as an event element when Simple
 * reads or writes XML.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class LogEvents implements Serializable
{
    private static final long serialVersionUID = 4717746518658639156L;

    @ElementList(entry = "event", inline = true, required = false)
    protected List<LogEvent> logEvents;

    /**
     * Replaces a null list with a stored empty ArrayList, so callers can append events directly to
     * the returned list.
     */
    public List<LogEvent> getLogEvents()
    {
        if(logEvents == null)
        {
            logEvents = new ArrayList<>();
        }
        return this.logEvents;
    }

    public void setLogEvents(List<LogEvent> logEvents) {
        this.logEvents = logEvents;
    }

}
