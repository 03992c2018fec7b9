package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * A single log entry. All four elements are optional, so every getter may return null. The
 * timestamp is kept as text and is not parsed or validated here.
 */
public class LogEvent implements Serializable
{
    private static final long serialVersionUID = 8352733749192129087L;

    @Element(required = false)
    protected String eventType;

    @Element(required = false)
    protected String timestamp;

    /**
     * The log body and platform details are nested elements. Each is null when its element is
     * missing from the XML.
     */
    @Element(required = false)
    protected LogEventLog eventLog;

    @Element(required = false)
    protected PlatformInfo platformInfo;

    /**
     * Gets the value of the eventType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getEventType()
    {
        return eventType;
    }

    /**
     * Sets the value of the eventType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setEventType(String value)
    {
        this.eventType = value;
    }

    /**
     * Gets the value of the timestamp property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTimestamp()
    {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTimestamp(String value)
    {
        this.timestamp = value;
    }

    /**
     * Gets the value of the eventLog property.
     *
     * @return
     *     possible object is
     *     {@link LogEventLog }
     *
     */
    public LogEventLog getEventLog() {
        return eventLog;
    }

    /**
     * Sets the value of the eventLog property.
     *
     * @param value
     *     allowed object is
     *     {@link LogEventLog }
     *
     */
    public void setEventLog(LogEventLog value) {
        this.eventLog = value;
    }

    /**
     * Gets the value of the platformInfo property.
     *
     * @return
     *     possible object is
     *     {@link PlatformInfo }
     *
     */
    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    /**
     * Sets the value of the platformInfo property.
     *
     * @param value
     *     allowed object is
     *     {@link PlatformInfo }
     *
     */
    public void setPlatformInfo(PlatformInfo value) {
        this.platformInfo = value;
    }

}
