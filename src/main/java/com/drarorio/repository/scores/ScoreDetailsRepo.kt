/*
 * Declares the score-details repository. It receives a repository context, a database connection
 * and an API client by injection, and adds only its name to BaseRepository.
 */
package com.drarorio.repository.scores

import com.drarorio.repositories.NamedRepository
import com.drarorio.repository.internal.ApiClient
import com.drarorio.repository.internal.BaseRepository
import com.drarorio.repository.internal.RepositoryContext
import com.drarorio.storage.DatabaseConnection
import javax.inject.Inject

class ScoreDetailsRepo @Inject constructor(
    metadata: RepositoryContext,
    private val store: DatabaseConnection,
    private val api: ApiClient
) : BaseRepository<Any>(metadata), NamedRepository {

    /**
     * This is the name that NamedRepository exposes.
     */
    override val name = "ScoreDetails"
}
