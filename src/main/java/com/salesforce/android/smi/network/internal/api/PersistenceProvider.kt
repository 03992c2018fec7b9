package com.salesforce.android.smi.network.internal.api

/** Stores results of type [V] under keys of type [K]. */
internal interface PersistenceProvider<K, V> {
    /** Stores [result] and returns its key. */
    suspend fun save(result: V): K

    /** The result stored under [id], or null. */
    suspend fun read(id: K): V?
}
