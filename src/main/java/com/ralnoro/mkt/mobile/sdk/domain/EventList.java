package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.ArrayList;

/**
 * The events of one session, posted together as a JSON array.
 */
@VersionedAPIData(contentType = "application/vnd.sas.tag.mobile.event+json;version=1")
public class EventList extends ArrayList<MobileEvent> {
}
