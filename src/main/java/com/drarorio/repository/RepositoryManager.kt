/*
 * Closes and clears the repository database and its in-memory entity metadata, which are both
 * looked up through the Backend scope. Clearing runs in a fixed order: metadata first, then a
 * mocked connection if one is registered, then every table.
 */
package com.drarorio.repository

import com.drarorio.Backend
import com.drarorio.database.DatabaseConnection
import com.drarorio.logging.Log
import com.drarorio.repository.internal.RepositoryContext
import com.drarorio.repository.internal.RepositoryDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import toothpick.InjectConstructor

@InjectConstructor
internal class RepositoryManager : RepositoryLifecycle {

    override fun close() {
        RepositoryDb.closeInstance()
        Log.info("RepositoryManager", "Closed Repo DB")
    }

    override fun clearDatabase() {
        try {
            clearMetadata()

            Backend.getInstanceOrNull(DatabaseConnection::class.java)?.clearMockedDb()

            val db = Backend.scope().getInstance(RepositoryDb::class.java)
            // Blocks the calling thread until the IO dispatcher has removed the rows of all
            // tables.
            runBlocking {
                withContext(Dispatchers.IO) {
                    db.clearAllTables()
                }
            }
            Log.info("RepositoryManager", "Cleared Repo DB $db")
        } catch (ex: Exception) {
            Log.warn("RepositoryManager", "Couldn't clear Repo DB ($ex)")
        }
    }

    override fun clearMetadata() {
        val metadata = Backend.getInstanceOrNull(RepositoryContext::class.java)
        metadata?.clearEntities()
    }
}
