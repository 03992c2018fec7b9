package com.drarorio.sdk.internal

import com.drarorio.sdk.wrappers.FloJourneySummary
import com.drarorio.model.JourneySummaryRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that maps each list of [JourneySummaryRecord]s from the source into a list of
 * [FloJourneySummary]s.
 */
private class JourneySummaryFlow(
    private val source: Flow<List<JourneySummaryRecord>>,
    private val manager: DataManager,
) : Flow<List<FloJourneySummary>> {
    override suspend fun collect(collector: FlowCollector<List<FloJourneySummary>>) {
        // Nothing runs until collect is called. Each source emission yields exactly one mapped
        // list emission.
        source.collect(JourneySummaryCollector(collector, manager))
    }
}
