/*
 * Maps journey event records to FloJourneyEvents, converting severity and type via DataManager,
 * and delivers the list in one onSuccess call.
 */
package com.drarorio.sdk.internal

import com.drarorio.listener.ResultListener
import com.drarorio.sdk.callbacks.FloDataListener
import com.drarorio.sdk.wrappers.FloJourneyEvent
import com.drarorio.model.JourneyEventRecord
import java.util.Date

/**
 * Maps journey event records into [FloJourneyEvent]s and passes them to the listener.
 */
private class JourneyEventsSuccessHandler(
    private val listener: ResultListener<List<FloJourneyEvent>>,
    private val manager: DataManager,
) {
    /**
     * Listener must be a FloDataListener, as it is cast before onSuccess; empty input yields an
     * empty list.
     */
    fun invokeForList(list: List<JourneyEventRecord>) {
        (listener as FloDataListener<List<FloJourneyEvent>>).onSuccess(
            list.map {
                // Date(timestamp) reads it as epoch milliseconds.
                FloJourneyEvent(
                    it.location.latitude,
                    it.location.longitude,
                    manager.toEventSeverity(it.severity),
                    manager.toJourneyEventType(it.type),
                    Date(it.timestamp),
                    it.value,
                )
            },
        )
    }
}
