/*
 * Declares the smart-tag repository behind SmartTagSource. It receives a repository context, a
 * RepositoryDb and an API client by injection, and adds only its name to BaseRepository.
 */
package com.drarorio.repository.smarttags

import com.drarorio.repositories.SmartTagSource
import com.drarorio.repository.internal.ApiClient
import com.drarorio.repository.internal.BaseRepository
import com.drarorio.repository.internal.RepositoryContext
import com.drarorio.repository.internal.RepositoryDb
import javax.inject.Inject

class SmartTagRepo @Inject constructor(
    metadata: RepositoryContext,
    private val db: RepositoryDb,
    private val api: ApiClient
) : BaseRepository<Any>(metadata), SmartTagSource {

    override val name = "SmartTags"
}
