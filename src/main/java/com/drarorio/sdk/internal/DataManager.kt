/*
 * Serves the SDK's journey, score, event and map-point queries from internal repositories and
 * converts their records and enums into the public Flo wrapper types. Methods that return a value
 * block the calling thread with runBlocking and take the first emission of a repository flow;
 * methods that take a listener launch a coroutine on the shared scope and report success or
 * failure through that listener. Local queries use the session's userId, which is empty when there
 * is no valid user info. Server sync and user scores use platformId, which clears the session and
 * throws when no user id is set. An atomic flag stops a second journey-list update from starting
 * while one is running.
 */
package com.drarorio.sdk.internal

import com.drarorio.data.DataResult
import com.drarorio.data.firstResult
import com.drarorio.data.FeedbackRepository
import com.drarorio.data.JourneyDetailsRepository
import com.drarorio.data.JourneyRepository
import com.drarorio.data.OwnerType
import com.drarorio.data.ScoreDetailsRepository
import com.drarorio.data.SortField
import com.drarorio.data.TimeRange
import com.drarorio.core.BaseTelematicsService
import com.drarorio.callbacks.JourneyListener
import com.drarorio.listener.ResultListener
import com.drarorio.sync.JourneyListSyncer
import com.drarorio.sdk.enums.FloErrorCode
import com.drarorio.sdk.enums.FloEventSeverity
import com.drarorio.sdk.enums.FloJourneyEventType
import com.drarorio.sdk.enums.FloJourneyType
import com.drarorio.sdk.exceptions.FloInvalidParameterException
import com.drarorio.sdk.exceptions.FloInvalidStateException
import com.drarorio.sdk.exceptions.FloUnknownException
import com.drarorio.sdk.wrappers.FloJourneyEvent
import com.drarorio.sdk.wrappers.FloJourneySummary
import com.drarorio.sdk.wrappers.FloLocation
import com.drarorio.sdk.wrappers.FloScoreSummary
import com.drarorio.logging.Logger2
import com.drarorio.model.EventSeverityLevel
import com.drarorio.model.JourneyTagType
import com.drarorio.model.RecordedEventType

import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class DataManager(private val service: BaseTelematicsService) {

    companion object {
        private const val TAG = "DataManager"
    }

    /**
     * Set by compareAndSet in updateJourneyList and cleared only in the sync's success or error
     * branch, so a call made in between throws UPDATE_IN_PROGRESS.
     */
    private val updateInProgress = AtomicBoolean(false)

    /**
     * Falls back to an empty string rather than throwing when the session, its user info or that
     * info's validity is missing, so local queries still run.
     */
    private val userId: String
        get() = service.session?.userInfo?.takeIf { it.isValid }?.userId ?: ""

    private val platformId: String
        /**
         * Callers read this before launching any coroutine, so the exception and the session
         * clearing happen on the caller's thread.
         */
        @Throws(FloUnknownException::class)
        get() {
            if (!service.session.userState.hasUserId) {
                Logger2.logError(TAG, "Failed to get journey list - UserID is not set")
                service.session.clearSession()
                throw FloUnknownException(FloErrorCode.UNKNOWN, null)
            }
            return service.session.getPlatformId()
        }

    /**
     * Each repository is fetched from SdkContainer on first access rather than at construction, so
     * the container is only needed once a query runs.
     */
    private val journeyRepo: JourneyRepository by lazy { SdkContainer.journeyRepository }
    private val journeyDetailsRepo: JourneyDetailsRepository by lazy { SdkContainer.journeyDetailsRepository }
    private val scoreDetailsRepo: ScoreDetailsRepository by lazy { SdkContainer.scoreDetailsRepository }
    private val feedbackRepo: FeedbackRepository by lazy { SdkContainer.feedbackRepository }
    private val journeyListSyncer: JourneyListSyncer by lazy { SdkContainer.journeyListSyncer }
    /**
     * Listener callbacks run inside coroutines launched here, not on the caller's stack, so they
     * may arrive after the calling method has returned.
     */
    private val scope: CoroutineScope by lazy { SdkContainer.CoroutineScope }

    /**
     * Maps every emission of policy-owned journeys sorted by date into summaries, calling
     * getScoreMap once per record, so a page of 10 journeys costs 10 score lookups per emission.
     */
    private fun getObservableJourneyList(offset: Int, limit: Int): Flow<List<FloJourneySummary>> =
        journeyRepo.observeJourneys(userId, OwnerType.POLICY, "", offset, limit, SortField.DATE, false)
            .map { records ->
                records.map { record ->
                    FloJourneySummary(record, toJourneyType(record.tagType), journeyRepo.getScoreMap(record.id))
                }
            }

    /**
     * Blocks until the count flow emits once and returns 0 if the flow completes without emitting.
     */
    fun getJourneyCount(): Int = runBlocking {
        journeyRepo.observeJourneyCount(userId, OwnerType.POLICY, "").firstOrNull() ?: 0
    }

    /**
     * Returns null when the repository has no most-recent journey.
     */
    fun getMostRecentJourneyStartTime(): Date? = runBlocking {
        journeyRepo.getMostRecentJourney()?.startTime
    }

    /**
     * An empty score map ends with SCORE_NOT_AVAILABLE without fetching bandings. Otherwise the
     * overall score, or 0 when it is absent, is paired with the journey bandings. A null journeyId
     * is passed to the repository unchecked.
     */
    fun getJourneyScores(journeyId: String?, listener: ResultListener<FloScoreSummary>) {
        scope.launch {
            val scores = journeyRepo.getScoreMap(journeyId)
            if (scores.isEmpty()) {
                listener.onError(FloUnknownException("Scores not available", FloErrorCode.SCORE_NOT_AVAILABLE))
                return@launch
            }
            feedbackRepo.getFeedback("journey")
                .firstResult()
                .onSuccess { scoreBands ->
                    listener.onSuccess(FloScoreSummary(scores.overall?.score ?: 0, JourneyScoreBands(scoreBands)))
                }
                .onError {
                    // The repository's error detail is dropped, and the listener gets a fixed
                    // message with SCORE_GENERAL_FAILURE.
                    listener.onError(FloUnknownException("Bandings not available", FloErrorCode.SCORE_GENERAL_FAILURE))
                }
        }
    }

    /**
     * Passes cutoff straight to the repository and returns only the size of the list it gets back,
     * blocking the caller until then.
     */
    fun getCountUnsyncedJourneys(cutoff: Long): Int = runBlocking {
        journeyRepo.getUnsyncedJourneys(userId, cutoff).size
    }

    /**
     * A null id throws on the caller's thread before anything is launched. A null journeyType
     * falls into the else branch of toInternalJourneyType and is stored as OTHER.
     */
    @Throws(FloInvalidParameterException::class)
    fun tagJourney(journeyId: String?, journeyType: FloJourneyType?, listener: JourneyListener) {
        if (journeyId == null) {
            throw FloInvalidParameterException(FloErrorCode.UNKNOWN, "Journey ID should not be null")
        }
        scope.launch {
            journeyRepo.setJourneyTag(journeyId, toInternalJourneyType(journeyType))
                .onSuccess {
                    listener.onJourneyChanged(journeyId)
                }.onError { exception ->
                    Logger2.logError(TAG, "Failed to update tag in local storage - $exception")
                    // A storage failure is reported through onJourneyListUpdateStopped, carrying
                    // only the exception's message.
                    listener.onJourneyListUpdateStopped(FloUnknownException(exception.message))
                }
        }
    }

    /**
     * Returns the first snapshot of the requested page, or an empty list when the flow completes
     * without emitting.
     */
    fun getJourneyList(offset: Int, limit: Int): List<FloJourneySummary> = runBlocking {
        getObservableJourneyList(offset, limit).firstOrNull() ?: emptyList()
    }

    @Throws(FloInvalidParameterException::class)
    fun getJourney(journeyId: String?): FloJourneySummary = runBlocking {
        journeyRepo.findJourney(journeyId)?.let { record ->
            FloJourneySummary(record, toJourneyType(record.tagType), journeyRepo.getScoreMap(journeyId))
        } ?: throw FloInvalidParameterException(FloErrorCode.INVALID_PARAMETER, "Journey ID not found: $journeyId")
    }

    /**
     * A null id throws FloInvalidStateException carrying the INVALID_PARAMETER code. Repository
     * errors reach the listener as EVENTS_NOT_AVAILABLE with the original cause dropped.
     */
    @Throws(FloInvalidStateException::class)
    fun getJourneyEvents(journeyId: String?, listener: ResultListener<List<FloJourneyEvent>>) {
        if (journeyId == null) {
            throw FloInvalidStateException(FloErrorCode.INVALID_PARAMETER, "Journey ID should not be null")
        }
        scope.launch {
            journeyDetailsRepo.getEvents(journeyId)
                .firstResult()
                .onSuccess { events ->
                    listener.onSuccess(
                        events.map { event ->
                            FloJourneyEvent(
                                event.latitude,
                                event.longitude,
                                toJourneyEventType(event.type),
                                toEventSeverity(event.severityLevel),
                                Date(event.timestamp),
                                event.magnitude
                            )
                        }
                    )
                }
                .onError { exception ->
                    listener.onError(FloUnknownException("Events not available", FloErrorCode.EVENTS_NOT_AVAILABLE))
                }
        }
    }

    /**
     * platformId is read before the flag is touched, so a missing user throws while the flag stays
     * false and a later call can still start.
     */
    @Throws(FloInvalidStateException::class, FloInvalidParameterException::class, FloUnknownException::class)
    fun updateJourneyList(listener: JourneyListener) {
        val userId = platformId
        if (!updateInProgress.compareAndSet(false, true)) {
            throw FloInvalidStateException(FloErrorCode.UPDATE_IN_PROGRESS, null)
        } else {
            scope.launch {
                // Syncs journeys owned by the user under the platform id, passing the session's
                // server time.
                journeyListSyncer.syncJourneys(OwnerType.USER, userId, service.session.getServerTime())
                    .onSuccess { syncedJourneyIds ->
                        syncedJourneyIds.forEach { 
                            // Each synced journey id is reported before
                            // onJourneyListUpdateFinished. The flag is reset only after these
                            // callbacks, so calling updateJourneyList from inside them throws
                            // UPDATE_IN_PROGRESS.
                            listener.onJourneyChanged(it.value) 
                        }
                        listener.onJourneyListUpdateFinished()
                        updateInProgress.set(false)
                    }.onError { exception ->
                        Logger2.logError(TAG, "Could not fill out the database with journey statistics from the server: $exception")
                        listener.onJourneyListUpdateStopped(FloUnknownException(exception.message))
                        updateInProgress.set(false)
                    }
            }
        }
    }

    /**
     * The range from 0 to Long.MAX_VALUE asks for score bands over every timestamp. The local
     * userId holds the platform id, not the session userId used by local queries.
     */
    @Throws(FloInvalidStateException::class)
    fun getUserScores(listener: ResultListener<FloScoreSummary>) {
        val userId = platformId
        scope.launch {
            val scores = scoreDetailsRepo.observeScoreBands(
                OwnerType.USER, userId, listOf(TimeRange(0L, Long.MAX_VALUE))
            ).firstResult()
            // Bandings are fetched only after the score lookup succeeds. When scores fail,
            // feedback stays null and the score-error branch below reports the failure.
            val feedback = if (scores is DataResult.Success) feedbackRepo.getFeedback("user").firstResult() else null
            when {
                scores is DataResult.Success && feedback is DataResult.Success ->
                    listener.onSuccess(FloScoreSummary(scores.value.overallScore, UserScoreBands(feedback.value)))
                scores is DataResult.Error ->
                    listener.onError(
                        FloUnknownException(FloErrorCode.SCORE_NOT_AVAILABLE, scores.error)
                            .also { Logger2.logError(TAG, "Failed to get overall score details: ${scores.error}") }
                    )
                feedback is DataResult.Error ->
                    listener.onError(
                        FloUnknownException("Bandings not available", FloErrorCode.SCORE_GENERAL_FAILURE)
                            .also { Logger2.logError(TAG, "Failed to get journey score bandings events: ${feedback.error}") }
                    )
            }
        }
    }

    /**
     * Each map point is reduced to latitude and longitude. On failure the error is logged and its
     * message is forwarded to the listener.
     */
    @Throws(FloInvalidStateException::class)
    fun getJourneyMapPoints(journeyId: String?, listener: ResultListener<List<FloLocation>>) {
        if (journeyId == null) {
            throw FloInvalidStateException(FloErrorCode.INVALID_PARAMETER, "Journey ID should not be null")
        }
        scope.launch {
            journeyDetailsRepo.getMapPoints(journeyId)
                .firstResult()
                .onSuccess { points ->
                    listener.onSuccess(points.map { FloLocation(it.latitude, it.longitude) })
                }
                .onError { error ->
                    Logger2.logError(TAG, "Failed to get journey map data - $error")
                    listener.onError(FloUnknownException(error.message))
                }
        }
    }

    /**
     * Null and any tag not listed map to OTHER. NONE becomes NOT_YET_TAGGED, so untagged journeys
     * stay distinct from OTHER.
     */
    private fun toJourneyType(tag: JourneyTagType?) = when (tag) {
        JourneyTagType.NONE -> FloJourneyType.NOT_YET_TAGGED
        JourneyTagType.CAR -> FloJourneyType.CAR
        JourneyTagType.BUS -> FloJourneyType.BUS
        JourneyTagType.PASSENGER -> FloJourneyType.PASSENGER
        JourneyTagType.TRAIN -> FloJourneyType.TRAIN
        JourneyTagType.BOAT -> FloJourneyType.BOAT
        JourneyTagType.PLANE -> FloJourneyType.PLANE
        JourneyTagType.BIKE -> FloJourneyType.BIKE
        JourneyTagType.WALKING -> FloJourneyType.WALKING
        JourneyTagType.PERSONAL -> FloJourneyType.PERSONAL
        else -> FloJourneyType.OTHER
    }

    /**
     * Reverses toJourneyType for the ten named types, so those round-trip unchanged, while null
     * and every remaining type are stored as OTHER.
     */
    private fun toInternalJourneyType(type: FloJourneyType?) = when (type) {
        FloJourneyType.NOT_YET_TAGGED -> JourneyTagType.NONE
        FloJourneyType.CAR -> JourneyTagType.CAR
        FloJourneyType.BUS -> JourneyTagType.BUS
        FloJourneyType.PASSENGER -> JourneyTagType.PASSENGER
        FloJourneyType.TRAIN -> JourneyTagType.TRAIN
        FloJourneyType.BOAT -> JourneyTagType.BOAT
        FloJourneyType.PLANE -> JourneyTagType.PLANE
        FloJourneyType.BIKE -> JourneyTagType.BIKE
        FloJourneyType.WALKING -> JourneyTagType.WALKING
        FloJourneyType.PERSONAL -> JourneyTagType.PERSONAL
        else -> JourneyTagType.OTHER
    }

    /**
     * This expression-bodied when has no else branch, so adding a RecordedEventType constant stops
     * this from compiling until it is mapped here.
     */
    private fun toJourneyEventType(type: RecordedEventType) = when (type) {
        RecordedEventType.ACCELERATION -> FloJourneyEventType.ACCELERATION
        RecordedEventType.BRAKING -> FloJourneyEventType.BRAKING
        RecordedEventType.CALL_ENDED -> FloJourneyEventType.CALL_ENDED
        RecordedEventType.CALL_STARTED -> FloJourneyEventType.CALL_STARTED
        RecordedEventType.CORNERING_LEFT -> FloJourneyEventType.CORNERING_LEFT
        RecordedEventType.CORNERING_RIGHT -> FloJourneyEventType.CORNERING_RIGHT
    }

    /**
     * LIGHT is renamed to LOW, and the other levels keep their names. The lack of an else branch
     * makes a new level a compile error here.
     */
    private fun toEventSeverity(level: EventSeverityLevel) = when (level) {
        EventSeverityLevel.LIGHT -> FloEventSeverity.LOW
        EventSeverityLevel.MEDIUM -> FloEventSeverity.MEDIUM
        EventSeverityLevel.HIGH -> FloEventSeverity.HIGH
        EventSeverityLevel.HARSH -> FloEventSeverity.HARSH
        EventSeverityLevel.EXTREME -> FloEventSeverity.EXTREME
    }
}
