package com.drarorio.sdk.internal

import com.drarorio.data.DataResult
import com.drarorio.data.FeedbackRepository
import com.drarorio.data.JourneyDetailsRepository
import com.drarorio.data.JourneyRepository
import com.drarorio.data.JourneyScores
import com.drarorio.data.OwnerType
import com.drarorio.data.ScoreBandsResult
import com.drarorio.data.ScoreDetailsRepository
import com.drarorio.data.SortField
import com.drarorio.data.TimeRange
import com.drarorio.api.client.v3.plugins.JourneysApiClient
import com.drarorio.api.client.v3.plugins.ScoresApiClient
import com.drarorio.api.client.v3.interfaces.IApiTransactionV3
import com.drarorio.api.v3.definition.services.Journeys
import com.drarorio.api.v3.definition.services.JourneySummariesRequest
import com.drarorio.api.v3.definition.services.ScoreBandingRequest
import com.drarorio.api.v3.definition.services.Scores
import com.drarorio.core.BaseTelematicsService
import com.drarorio.core.JourneyStore
import com.drarorio.sync.JourneyId
import com.drarorio.sync.JourneyListSyncer
import com.drarorio.platform.JourneyRecord
import com.drarorio.platform.LocationPoint
import com.drarorio.platform.ScoreBand
import com.drarorio.platform.ScoreBandType
import com.drarorio.scoring.ScoreBandsData
import com.drarorio.model.JourneyTagType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import org.apache.thrift.TException
import java.util.Date

/**
 * The data side of the SDK that [DataManager] reads: journeys, their details and scores from the
 * device's [JourneyStore], and the journey list, score bands and user scores from the server
 * through the service's session.
 */
object SdkContainer {

    private lateinit var service: BaseTelematicsService
    private lateinit var store: JourneyStore

    @JvmField
    val CoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun init(service: BaseTelematicsService, store: JourneyStore) {
        this.service = service
        this.store = store
    }

    private suspend fun <T> server(client: Class<out com.drarorio.api.client.v3.BaseApiClient>, tx: IApiTransactionV3<T>): DataResult<T> =
        withContext(Dispatchers.IO) {
            try {
                DataResult.Success(service.runTransaction(client, tx))
            } catch (e: TException) {
                DataResult.Error(e)
            }
        }

    private fun userId() = service.currentUserId ?: ""

    val journeyRepository: JourneyRepository = object : JourneyRepository {
        override fun observeJourneys(userId: String, owner: OwnerType, filter: String, offset: Int, limit: Int, sort: SortField, ascending: Boolean): Flow<List<JourneyRecord>> =
            flow {
                emit(if (!ascending) store.list(userId, offset, limit) else store.count(userId).let { total ->
                    val count = minOf(limit, total - offset)
                    if (count <= 0) emptyList<JourneyRecord>()
                    else store.list(userId, maxOf(0, total - offset - limit), count).reversed()
                })
            }.flowOn(Dispatchers.IO)

        override fun observeJourneyCount(userId: String, owner: OwnerType, filter: String): Flow<Int> =
            flow { emit(store.count(userId)) }.flowOn(Dispatchers.IO)

        override suspend fun getMostRecentJourney(): JourneyRecord? = store.mostRecent(userId())

        override suspend fun getScoreMap(journeyId: String?): JourneyScores =
            JourneyScores(if (journeyId == null) emptyMap() else store.scores(journeyId))

        override suspend fun getUnsyncedJourneys(userId: String, cutoff: Long): List<JourneyRecord> = store.unsynced(userId, cutoff)

        override suspend fun findJourney(journeyId: String?): JourneyRecord? = journeyId?.let { store.find(it) }

        override suspend fun setJourneyTag(journeyId: String, tag: JourneyTagType): DataResult<Unit> =
            if (store.setTag(journeyId, tag)) DataResult.Success(Unit)
            else DataResult.Error(IllegalArgumentException("No journey $journeyId"))
    }

    val journeyDetailsRepository: JourneyDetailsRepository = object : JourneyDetailsRepository {
        override fun getEvents(journeyId: String): Flow<DataResult<List<JourneyStore.RecordedEvent>>> =
            flow { emit(found(journeyId) { store.events(it) }) }.flowOn(Dispatchers.IO)

        override fun getMapPoints(journeyId: String): Flow<DataResult<List<LocationPoint>>> =
            flow { emit(found(journeyId) { store.route(it) }) }.flowOn(Dispatchers.IO)

        private fun <T> found(journeyId: String, read: (String) -> T): DataResult<T> =
            if (store.find(journeyId) == null) DataResult.Error(IllegalArgumentException("No journey $journeyId"))
            else DataResult.Success(read(journeyId))
    }

    val scoreDetailsRepository: ScoreDetailsRepository = object : ScoreDetailsRepository {
        override fun observeScoreBands(owner: OwnerType, ownerId: String, ranges: List<TimeRange>): Flow<DataResult<ScoreBandsResult>> = flow {
            val score = server(ScoresApiClient::class.java, IApiTransactionV3 { token, client -> (client as Scores.Client).getUserScore(token) })
            emit(when (score) {
                is DataResult.Success -> DataResult.Success(ScoreBandsResult(Math.round(score.value).toInt()))
                is DataResult.Error -> score
            })
        }
    }

    val feedbackRepository: FeedbackRepository = object : FeedbackRepository {
        override fun getFeedback(scheme: String): Flow<DataResult<ScoreBandsData>> = flow {
            val request = ScoreBandingRequest().setSchemeNames(setOf(scheme))
            val bands = server(ScoresApiClient::class.java, IApiTransactionV3 { token, client -> (client as Scores.Client).getScoreBanding(token, request) })
            emit(when (bands) {
                is DataResult.Success -> DataResult.Success(ScoreBandsData(bands.value.map {
                    ScoreBand(it.scoreType, it.name, it.colour, ScoreBandType.fromValue(it.bandType), it.lower, it.upper)
                }))
                is DataResult.Error -> bands
            })
        }
    }

    /** Stores the server's journeys of the user changed since the newest one stored here. */
    val journeyListSyncer: JourneyListSyncer = object : JourneyListSyncer {
        override suspend fun syncJourneys(owner: OwnerType, ownerId: String, serverTime: Long): DataResult<List<JourneyId>> {
            val userId = userId()
            val since = store.mostRecent(userId)?.startDate?.time ?: 0L
            val request = JourneySummariesRequest().setModifiedSince(since)
            val result = server(JourneysApiClient::class.java, IApiTransactionV3 { token, client -> (client as Journeys.Client).getJourneySummaries(token, request) })
            return when (result) {
                is DataResult.Success -> DataResult.Success(result.value.map { summary ->
                    val id = summary.clientId ?: summary.serverId
                    val start = summary.startLocation?.let { LocationPoint(it.latitude, it.longitude) } ?: LocationPoint(0.0, 0.0)
                    val end = summary.endLocation?.let { LocationPoint(it.latitude, it.longitude) } ?: start
                    store.saveJourney(userId, JourneyRecord(id, Date(summary.date), summary.duration, summary.distance,
                        summary.score, true, start, end, JourneyTagType.NONE), mapOf("overall" to summary.score), null, null)
                    JourneyId(id)
                })
                is DataResult.Error -> result
            }
        }
    }
}
