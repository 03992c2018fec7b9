/*
 * Fetches a user's score history for the given date ranges, saves it, and hands it to a callback
 * handler. fetchScoreHistory looks up the user with the users client, builds a search for that
 * user's "score" over the date ranges, and sends it to the scores client. onResult and onError
 * both launch work in the injected background scope and return at once. onResult converts, saves
 * and reports the fetched points. onError reports the points already stored under the same
 * chartName. Any exception inside either launched block is sent to the handler's onError.
 */
package com.drarorio.sdk.internal

import com.drarorio.api.v3.definition.services.HistoricalScores
import com.drarorio.api.v3.definition.services.ScoreDateRange
import com.drarorio.api.v3.definition.services.ScoreHistorySearch
import com.drarorio.api.v3.definition.services.ScoreHistorySearchType
import com.drarorio.api.v3.definition.services.ScoreHistoryTarget
import com.drarorio.apis.ApiType
import com.drarorio.callbacks.ScoreHistoryHandler
import com.drarorio.clients.ScoreClient
import com.drarorio.clients.ServiceClient
import com.drarorio.clients.UserClient
import com.drarorio.data.ScoreHistoryRepository
import com.drarorio.injection.ServiceLocator
import com.drarorio.model.ScorePoint
import com.drarorio.transactions.Transaction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.apache.thrift.TException

internal class ScoreHistoryTransaction(
    private val dateRanges: List<ScoreDateRange>,
    private val chartName: String,
    private val dataHandler: ScoreHistoryHandler,
) : Transaction<HistoricalScores> {
    /**
     * This is resolved on the first callback rather than at construction, so the locator only
     * needs the repository bound by then.
     */
    private val repo: ScoreHistoryRepository by lazy {
        ServiceLocator.injector().getInstance(ScoreHistoryRepository::class.java)
    }

    /**
     * This is looked up by its qualifier name, so it must be registered under exactly that name.
     */
    private val scope by lazy {
        ServiceLocator.injector().getInstance(
            CoroutineScope::class.java,
            "coreBackgroundCoroutineScope",
        )
    }

    override fun getApiTypes(): List<ApiType> = listOf(ApiType.SCORES_API, ApiType.USERS_API)

    @Throws(TException::class)
    override fun fetchScoreHistory(
        authToken: String,
        clients: Map<ApiType, ServiceClient>,
    ): HistoricalScores {
        // The map must hold a UserClient under USERS_API; a missing or different entry makes this
        // cast throw.
        val user = (clients[ApiType.USERS_API] as UserClient).getUser(authToken)
        val scoreHistoryParams =
            ScoreHistorySearchType.scoreHistorySearch(
                ScoreHistorySearch()
                    .setTarget(ScoreHistoryTarget.USER)
                    .setTargetId(user.getUserId())
                    .setDateRanges(this@ScoreHistoryTransaction.dateRanges)
                    .setScoreName("score"),
            )
        // The map must hold a ScoreClient under SCORES_API, as with the users client above.
        return (clients[ApiType.SCORES_API] as ScoreClient).getScoreHistory(
            authToken,
            scoreHistoryParams,
        )
    }

    override fun getName(): String = ScoreHistoryTransaction::class.java.simpleName

    override fun onResult(result: HistoricalScores) {
        this.scope.launch {
            try {
                // Each map entry keeps its key and gets a Float value, so a score of 3 becomes
                // 3.0f; an empty map gives an empty list.
                val points =
                    result.getScores().map { entry ->
                        ScorePoint(
                            entry.key,
                            entry.value.toFloat(),
                        )
                    }
                // Points are saved before the handler is told, so a save failure skips onSuccess
                // and goes to onError.
                this@ScoreHistoryTransaction.repo.savePoints(
                    this@ScoreHistoryTransaction.chartName,
                    points,
                )
                this@ScoreHistoryTransaction.dataHandler.onSuccess(points)
            } catch (e: Exception) {
                // The catch also covers an exception thrown by onSuccess, so the handler can see
                // onSuccess followed by onError.
                this@ScoreHistoryTransaction.dataHandler.onError(e)
            }
        }
    }

    // On failure, fall back to the locally stored points for this chart
    override fun onError(exception: Throwable) {
        this.scope.launch {
            try {
                // The incoming exception is not passed on; the handler sees either the stored
                // points or the error from reading them.
                this@ScoreHistoryTransaction.dataHandler.onSuccess(this@ScoreHistoryTransaction.repo.getPoints(this@ScoreHistoryTransaction.chartName))
            } catch (e: Exception) {
                this@ScoreHistoryTransaction.dataHandler.onError(e)
            }
        }
    }

    override fun getOperationName(): String = "getScoreHistory"

    override fun isExclusive(): Boolean = true

    companion object
}
