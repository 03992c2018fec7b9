/*
 * Keeps one ServiceConfig in the database, keyed by the repository name, and serves it through
 * BaseRepository. observe builds a request and hands observeWith the cache reader, the cache
 * writer and the network fetcher. refresh writes a supplied config through persist.
 */
package com.drarorio.repository.serviceconfig

import com.drarorio.api.v3.definition.services.ServiceConfiguration
import com.drarorio.apiclient.ApiTransaction
import com.drarorio.domain.ServiceConfig
import com.drarorio.repository.RepositoryResult
import com.drarorio.repository.internal.ApiClient
import com.drarorio.repository.internal.BaseRepository
import com.drarorio.repository.internal.RepositoryContext
import com.drarorio.requests.ServiceConfigRequest
import com.drarorio.storage.DatabaseConnection
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ServiceConfigRepo @Inject constructor(
    metadata: RepositoryContext,
    private val store: DatabaseConnection,
    private val api: ApiClient
) : BaseRepository<ServiceConfig>(metadata), ServiceConfigRepository {

    /**
     * The name is also the cache key, so every read and write goes to the same single entry.
     */
    override val name = "ServiceConfig"

    private fun toCache(item: ServiceConfig) {
        store.put(name, toCacheEntity(item))
    }

    fun fromCache(): ServiceConfig {
        return fromCacheEntity(store.get(name))
    }

    // Caches the item when forced or when nothing is cached yet.
    override suspend fun refresh(item: ServiceConfig?, force: Boolean) {
        // A null item is skipped even when force is true. Without force, an existing entry blocks
        // the write.
        if (item != null && (force || store.get(name) == null)) {
            persist(::toCache, item)
        }
    }

    override fun observe(scope: String, appVersion: String, maxAge: Long): Flow<RepositoryResult<ServiceConfig>> {
        val request = ServiceConfigRequest(scope, appVersion, null)
        return observeWith(::fromCache, ::toCache, request, ::fromNetwork, maxAge)
    }

    internal suspend fun fromNetwork(config: ApiTransaction<ServiceConfiguration>): RepositoryResult<ServiceConfig> {
        // The result from api.execute is mapped from the API ServiceConfiguration to the domain
        // ServiceConfig.
        return api.execute(config).map { data -> toServiceConfig(data) }
    }
}
