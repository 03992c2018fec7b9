/*
 * Lets callers outside the package obtain PostEventsTask and QueueEventTask, whose constructors
 * are package-private, as well as LoadGeofencesTask. Each method only constructs the task; the
 * caller must still execute it.
 */
package com.ralnoro.mkt.mobile.sdk.tasks;

import android.content.Context;
import android.location.Location;

import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;

import java.util.List;
import java.util.Map;

public class TaskFactory {

	public static PostEventsTask newPostEventsTask(final PostEventsTask.ResultHandler handler, final List<MobileEvent> events) {
		return new PostEventsTask(handler, events);
	}
	
	public static QueueEventTask newQueueEventsTask(String eventType, Map<String, String> eventMeta) {
		return new QueueEventTask(eventType, eventMeta);
	}

	public static LoadGeofencesTask newLoadGeofencesTask(
			final Context context, 
			final Location location) {
		return new LoadGeofencesTask(context, location);
	}
}
