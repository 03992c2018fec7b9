package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * One name/value detail of an event. Field names are serialized to JSON - do not rename.
 */
public class EventMeta {

	private String name;
	private String value;

	public EventMeta() {
	}

	public EventMeta(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
