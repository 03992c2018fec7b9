package com.salesforce.android.smi.common.internal.util

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Limits how often [block] runs. [first] runs a call and drops the calls that come within the
 * interval after it (they give null); [Factory.debounce] runs only the last of a burst of
 * [launch] calls, once the interval has passed without another.
 */
class Throttle<T, R> private constructor(
    private val intervalMillis: Long,
    private val debounce: Boolean,
    private val block: suspend (T) -> R,
) {
    private val lastRun = AtomicLong(0)
    private var pending: Job? = null

    suspend fun async(arg: T): R? {
        val now = System.currentTimeMillis()
        val last = lastRun.get()
        if (last != 0L && now - last < intervalMillis) return null
        if (!lastRun.compareAndSet(last, now)) return null
        return block(arg)
    }

    @Synchronized
    fun launch(scope: CoroutineScope, arg: T): Job {
        if (debounce) pending?.cancel()
        return scope.launch {
            if (debounce) delay(intervalMillis)
            block(arg)
        }.also { pending = it }
    }

    companion object Factory {
        fun <T, R> first(intervalMillis: Long, block: suspend (T) -> R): Throttle<T, R> = Throttle(intervalMillis, false, block)

        fun <T, R> debounce(intervalMillis: Long, block: suspend (T) -> R): Throttle<T, R> = Throttle(intervalMillis, true, block)
    }
}
