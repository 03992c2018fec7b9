package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase

/**
 * Pages a query by LIMIT and OFFSET, and ends itself when one of [tables] changes, as Room's
 * paging artefact does (that artefact is not served). [page] reads `limit` rows from `offset`.
 */
internal class LimitOffsetPagingSource<T : Any>(
    private val db: RoomDatabase,
    tables: Array<String>,
    private val page: suspend (limit: Int, offset: Int) -> List<T>,
) : PagingSource<Int, T>() {
    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    @Volatile
    private var registered = false

    init {
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        if (!registered) {
            registered = true
            db.invalidationTracker.addObserver(observer)
        }
        val key = params.key ?: 0
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        val offset = if (params is LoadParams.Prepend) key - limit else key
        val data = page(limit, offset)
        return LoadResult.Page(
            data = data,
            prevKey = if (offset == 0) null else offset,
            nextKey = if (data.size < limit) null else offset + data.size,
        )
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
