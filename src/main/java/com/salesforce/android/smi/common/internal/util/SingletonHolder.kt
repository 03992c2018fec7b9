package com.salesforce.android.smi.common.internal.util

/**
 * Keeps one instance per argument: [getInstance] builds it with the creator on first use and
 * gives the same instance for the same argument afterwards.
 */
open class SingletonHolder<T, A>(private val creator: (A) -> T) {
    private val instances = HashMap<A, T>()

    @Synchronized
    fun getInstance(arg: A): T = instances.getOrPut(arg) { creator(arg) }
}
