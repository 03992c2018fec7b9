package com.drarorio.data

import com.drarorio.core.JourneyStore
import com.drarorio.platform.JourneyRecord
import com.drarorio.platform.LocationPoint
import com.drarorio.scoring.ScoreBandsData
import com.drarorio.model.JourneyTagType
import kotlinx.coroutines.flow.Flow

/** Whose journeys or scores: a policy's or a user's. */
enum class OwnerType { POLICY, USER }

enum class SortField { DATE }

/** From start to end, in ms. */
data class TimeRange(val start: Long, val end: Long)

/** A score with its name. */
data class ScoreValue(val name: String, val score: Int)

/** The component scores of a journey, by name; "overall" is the journey's score. */
class JourneyScores(private val scores: Map<String, Double>) : Map<String, Double> by scores {
    val overall: ScoreValue?
        get() = scores["overall"]?.let { ScoreValue("overall", Math.round(it).toInt()) }
}

/** A user's scores over time ranges. */
data class ScoreBandsResult(val overallScore: Int)

interface JourneyRepository {
    fun observeJourneys(userId: String, owner: OwnerType, filter: String, offset: Int, limit: Int, sort: SortField, ascending: Boolean): Flow<List<JourneyRecord>>
    fun observeJourneyCount(userId: String, owner: OwnerType, filter: String): Flow<Int>
    suspend fun getMostRecentJourney(): JourneyRecord?
    suspend fun getScoreMap(journeyId: String?): JourneyScores
    suspend fun getUnsyncedJourneys(userId: String, cutoff: Long): List<JourneyRecord>
    suspend fun findJourney(journeyId: String?): JourneyRecord?
    suspend fun setJourneyTag(journeyId: String, tag: JourneyTagType): DataResult<Unit>
}

interface JourneyDetailsRepository {
    fun getEvents(journeyId: String): Flow<DataResult<List<JourneyStore.RecordedEvent>>>
    fun getMapPoints(journeyId: String): Flow<DataResult<List<LocationPoint>>>
}

interface ScoreDetailsRepository {
    fun observeScoreBands(owner: OwnerType, ownerId: String, ranges: List<TimeRange>): Flow<DataResult<ScoreBandsResult>>
}

interface FeedbackRepository {
    /** The score bands of the scheme ("journey" or "user"). */
    fun getFeedback(scheme: String): Flow<DataResult<ScoreBandsData>>
}
