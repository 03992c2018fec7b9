/*
 * Exposes the FAQ repository with the fixed title FAQs, built on BaseRepository over the shared
 * entity metadata.
 */
package com.drarorio.repository.faqs

import com.drarorio.content.FaqRepository
import com.drarorio.repository.internal.ApiClient
import com.drarorio.repository.internal.BaseRepository
import com.drarorio.repository.internal.RepositoryContext
import com.drarorio.repository.internal.RepositoryDb
import javax.inject.Inject

/**
 * Repository for FAQ data.
 */
internal class FaqRepo @Inject constructor(
    metadata: RepositoryContext,
    private val db: RepositoryDb,
    private val api: ApiClient
) : BaseRepository<Any>(metadata), FaqRepository {

    /**
     * This is a getter rather than a stored value, so name is read at each access.
     */
    override val title: String get() = name

    private val name: String = "FAQs"
}
