/*
 * Wraps a downstream collector so each emitted list of journey summary records reaches it as
 * FloJourneySummary objects, with journey type converted by DataManager.
 */
package com.drarorio.sdk.internal

import com.drarorio.sdk.wrappers.FloJourneySummary
import com.drarorio.model.JourneySummaryRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that includes a mapping function for the data into [FloJourneySummary]s.
 */
internal class JourneySummaryCollector<T>(
    private val collector: FlowCollector<List<FloJourneySummary>>,
    private val manager: DataManager,
) : FlowCollector<T> {
    /**
     * Values must be lists of JourneySummaryRecord, as the cast is unchecked.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            (value as List<JourneySummaryRecord>).map {
                val journey = it.journey

                FloJourneySummary(journey,
                    manager.toJourneyType(journey.type),
                    it.scores)
            },
        )
    }
}
