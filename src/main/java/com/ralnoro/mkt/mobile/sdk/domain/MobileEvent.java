package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Represents details about a mobile event received by the collector.
 */
public class MobileEvent {

	// Field names are serialized to JSON - do not rename.
	// These fields are used by the GSON JSON parser to build the JSON payload.
	private String appId;
	private String deviceId;
	private List<EventMeta> eventDetails;
	/**
	 * Holds the session id; the int constructor argument widens into this long.
	 */
	private long csi;
	private String loadId;

	private String eventType;
	/**
	 * addEvent reads this as epoch milliseconds for the stored timestamp, so it must be set before
	 * an event is cached.
	 */
	private Date eventDateTime;


	/**
	 * Gson uses a no-arg constructor when one is present, so both built and parsed events start
	 * with a non-null details list.
	 */
	public MobileEvent() { 
		// use a fresh ArrayList of meta objects to store event details
		eventDetails = new ArrayList<EventMeta>();
	}


	/**
	 * Calls this() first so eventDetails is never left null by this constructor.
	 */
	public MobileEvent(String appId, String deviceId, String eventType, Date eventDateTime, int sessionId, String loadId) {
		this();
		this.appId = appId;
		this.deviceId = deviceId;
		this.eventType = eventType;
		this.eventDateTime = eventDateTime;
		this.csi = sessionId;
		this.loadId = loadId;
	}


	/**
	 * For internal use by POJO, should not be used by caller.
	 * Get ID of the application that trapped the event.
	 * @return the application ID
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * For internal use by POJO, should not be used by caller.
	 * Set ID of the application that trapped the event
	 * @param appId
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * For internal use by POJO, should not be used by caller.
	 * Gets device ID of the device that triggered the event
	 * @return the device ID
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * For internal use by POJO, should not be used by caller.
	 * Sets device ID of the device that triggered the event. 
	 * @param deviceId
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Get the list of associated event meta that describes the event
	 * @return the event details
	 */
	public List<EventMeta> getEventDetails() {
		return eventDetails;
	}


	/**
	 * Sets the event details for the event, associating key-value pairs with the event. Will override
	 * any existing event meta associated to the event.
	 * @param eventDetails
	 */
	public void setEventDetails(List<EventMeta> eventDetails) {
		// The given list is stored as is, not copied. Passing null makes getEventDetail and
		// toString throw.
		this.eventDetails = eventDetails;
	}


	/**
	 * Gets the first instanced {@link EventMeta} for  the event
	 * @param name name of the {@link EventMeta} to get details for
	 * @return the matching {@link EventMeta} if a match is found, otherwise null
	 */
	public EventMeta getEventDetail(String name) { 

		// A linear scan that returns the first match in list order, so later entries with the same
		// name are never reached. Every entry's name must be non-null.
		Iterator<EventMeta> iterator = eventDetails.iterator();
		while (iterator.hasNext()) { 
			EventMeta em = iterator.next();
			if (em.getName().equals(name)) return em;
		}

		return null;
	}


	/**
	 * Retrieve the event type.
	 * @return the event type
	 */
	public String getEventType() {
		return eventType;
	}


	/**
	 * For internal use by POJO, should not be used by caller.
	 * Sets the event type associated to this event.
	 * @param eventType
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}


	/**
	 * Gets the date/time of the event.
	 * @return the event date/time
	 */
	public Date getEventDateTime() {
		return eventDateTime;
	}


	/**
	 * For internal use by POJO, should not be used by caller.
	 * @param eventDateTime
	 */
	public void setEventDateTime(Date eventDateTime) {
		this.eventDateTime = eventDateTime;
	}

	/**
	 * Get session id
	 * @return the session id
	 */
	public long getcsi() {
		return csi;
	}


	/**
	 * For internal use by POJO, should not be used by caller.
	 * Set session id
	 * @param value
	 */
	public void setcsi(long value) {
		csi = value;
	}


	/**
	 * For internal use by POJO, should not be used by caller.
	 * Retrieves the load id of the application this event came from.
	 * @return the load id
	 */
	public String getLoadId() {
		return loadId;
	}


	/**
	 * For internal use by POJO, should not be used by caller.
	 * Sets the load id of the app associated to the event
	 * @param value
	 */
	public void setLoadId(String value) {
		loadId = value;
	}

	@Override
	public String toString() { 
		// Gives "<date> <type> EventMeta=<count>", for example "... click EventMeta=3".
		return new StringBuilder()
				.append(getEventDateTime())
				.append(" ")
				.append(getEventType())
				.append(" EventMeta=")
				.append(getEventDetails().size()).toString();
	}
}
