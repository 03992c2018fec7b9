package com.drarorio.sdk.internal

import com.drarorio.scoring.ScoreBandsData
import com.drarorio.listener.ResultListener
import com.drarorio.sdk.wrappers.FloScoreSummary

/**
 * Combines the journey scores with their score bands and passes the summary to the listener.
 */
private class JourneyScoresSuccessHandler(
    private val listener: ResultListener<FloScoreSummary>,
    private val scores: Map<String, Double>,
) {
    /**
     * The scores are fixed at construction and only the bands arrive here, so both are joined into
     * one summary.
     */
    fun invokeForBands(data: ScoreBandsData) {
        val bands = JourneyScoreBands(data)
        listener.onSuccess(FloScoreSummary(scores, bands))
    }
}
