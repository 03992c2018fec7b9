/*
 * Stores and reads authorization token rows, using the isAuthenticated flag as the key that
 * selects rows. Inserts skip conflicting rows. Deletes and updates match on the entity's own
 * isAuthenticated value rather than on its other fields. Every method suspends. Writes run through
 * performSuspending as non-read-only transactions, while the read is read-only outside a
 * transaction. The flag is always written as 1 or 0 and read back as non-zero meaning true.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.DatabaseAuthorizationToken
import com.salesforce.android.smi.database.room.model.partialEntities.AuthorizationLastEventIdUpdate
import kotlin.reflect.KClass

@Suppress("Unused", "UNCHECKED_CAST")
public class AuthorizationTokenDao_Impl(private val db: RoomDatabase) : AuthorizationTokenDao() {
    /**
     * INSERT OR IGNORE means a row that violates a table constraint is silently skipped instead of
     * failing the call.
     */
    private val insertAdapter: EntityInsertAdapter<DatabaseAuthorizationToken> = object :
        EntityInsertAdapter<DatabaseAuthorizationToken>() {
        protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseAuthorizationToken` (`jwt`,`refreshToken`,`lastEventId`,`isAuthenticated`) VALUES (?,?,?,?)"

        protected override fun bind(
            statement: SQLiteStatement,
            entity: DatabaseAuthorizationToken,
        ) {
            statement.bindText(1, entity.jwt)
            statement.bindText(2, entity.refreshToken)
            statement.bindText(3, entity.lastEventId)
            // SQLite has no boolean type, so true is bound as 1 and false as 0.
            val _tmp: Int = if (entity.isAuthenticated) 1 else 0
            statement.bindLong(4, _tmp.toLong())
        }
    }

    /**
     * Only the flag is bound, so deleting an entity with isAuthenticated false removes every
     * unauthenticated row, whatever its jwt or tokens hold.
     */
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseAuthorizationToken> = object :
        EntityDeleteOrUpdateAdapter<DatabaseAuthorizationToken>() {
        protected override fun createQuery(): String = "DELETE FROM `DatabaseAuthorizationToken` WHERE `isAuthenticated` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseAuthorizationToken) {
            val _tmp: Int = if (entity.isAuthenticated) 1 else 0
            statement.bindLong(1, _tmp.toLong())
        }
    }

    /**
     * Rewrites all four columns on every row whose flag equals the entity's flag; jwt,
     * refreshToken and lastEventId are taken wholesale from the entity.
     */
    private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseAuthorizationToken> = object :
        EntityDeleteOrUpdateAdapter<DatabaseAuthorizationToken>() {
        protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `jwt` = ?,`refreshToken` = ?,`lastEventId` = ?,`isAuthenticated` = ? WHERE `isAuthenticated` = ?"

        protected override fun bind(
            statement: SQLiteStatement,
            entity: DatabaseAuthorizationToken,
        ) {
            statement.bindText(1, entity.jwt)
            statement.bindText(2, entity.refreshToken)
            statement.bindText(3, entity.lastEventId)
            val _tmp: Int = if (entity.isAuthenticated) 1 else 0
            statement.bindLong(4, _tmp.toLong())
            // The WHERE value comes from the same property as the SET value at index 4, so this
            // update can never move a row from one flag value to the other.
            val _tmp_1: Int = if (entity.isAuthenticated) 1 else 0
            statement.bindLong(5, _tmp_1.toLong())
        }
    }

    /**
     * Partial update that sets only the flag and lastEventId, leaving jwt and refreshToken as
     * stored; like the full update, it matches rows by the same flag it writes.
     */
    private val updateLastEventIdAdapter: EntityDeleteOrUpdateAdapter<AuthorizationLastEventIdUpdate> =
        object : EntityDeleteOrUpdateAdapter<AuthorizationLastEventIdUpdate>() {
        protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `isAuthenticated` = ?,`lastEventId` = ? WHERE `isAuthenticated` = ?"

        protected override fun bind(
            statement: SQLiteStatement,
            entity: AuthorizationLastEventIdUpdate,
        ) {
            val _tmp: Int = if (entity.isAuthenticated) 1 else 0
            statement.bindLong(1, _tmp.toLong())
            statement.bindText(2, entity.lastEventId)
            val _tmp_1: Int = if (entity.isAuthenticated) 1 else 0
            statement.bindLong(3, _tmp_1.toLong())
        }
    }

    /**
     * Runs inside a write transaction and returns the row id that the insert adapter reports.
     */
    override suspend fun insert(`obj`: DatabaseAuthorizationToken): Long = performSuspending(db, false, true) { _connection ->
        insertAdapter.insertAndReturnId(_connection, obj)
    }

    /**
     * Inserts each token in list order and returns one id per input element, in the same order.
     */
    override suspend fun insert(`obj`: List<DatabaseAuthorizationToken>): List<Long> = performSuspending(db, false, true) { _connection ->
        insertAdapter.insertAndReturnIdsList(_connection, obj)
    }

    override suspend fun delete(`obj`: DatabaseAuthorizationToken): Int = performSuspending(db, false, true) { _connection ->
        var _result: Int = 0
        // handle() returns the number of rows the DELETE changed, so the result counts every row
        // that shares the entity's flag.
        _result += deleteAdapter.handle(_connection, obj)
        _result
    }

    override suspend fun update(`obj`: DatabaseAuthorizationToken): Int = performSuspending(db, false, true) { _connection ->
        var _result: Int = 0
        // The result is the number of rows matched by the flag, which can be zero if no row with
        // that flag exists yet.
        _result += updateAdapter.handle(_connection, obj)
        _result
    }

    override suspend fun updateLastEventId(update: AuthorizationLastEventIdUpdate): Int = performSuspending(db, false, true) { _connection ->
        var _result: Int = 0
        // Returns how many rows had lastEventId replaced; zero means no row with that flag exists.
        _result += updateLastEventIdAdapter.handle(_connection, update)
        _result
    }

    /**
     * Returns the first row with the requested flag, or null when none exists; LIMIT 1 keeps the
     * result to at most one row even if several match.
     */
    public override suspend fun read(isAuthenticated: Boolean): DatabaseAuthorizationToken? =
        performSuspending(db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM DatabaseAuthorizationToken WHERE isAuthenticated=? LIMIT 1"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            val _tmp: Int = if (isAuthenticated) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            // SELECT * gives no fixed column order, so each column is located by name and a
            // missing column throws.
            val _cursorIndexOfJwt: Int = getColumnIndexOrThrow(_stmt, "jwt")
            val _cursorIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refreshToken")
            val _cursorIndexOfLastEventId: Int = getColumnIndexOrThrow(_stmt, "lastEventId")
            val _cursorIndexOfIsAuthenticated: Int = getColumnIndexOrThrow(_stmt, "isAuthenticated")
            val _result: DatabaseAuthorizationToken?
            if (_stmt.step()) {
                val _tmpJwt: String
                _tmpJwt = _stmt.getText(_cursorIndexOfJwt)
                val _tmpRefreshToken: String
                _tmpRefreshToken = _stmt.getText(_cursorIndexOfRefreshToken)
                val _tmpLastEventId: String
                _tmpLastEventId = _stmt.getText(_cursorIndexOfLastEventId)
                val _tmpIsAuthenticated: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_cursorIndexOfIsAuthenticated).toInt()
                // Any non-zero stored value is read as authenticated, not just 1.
                _tmpIsAuthenticated = _tmp_1 != 0
                _result = DatabaseAuthorizationToken(
                    jwt = _tmpJwt,
                    refreshToken = _tmpRefreshToken,
                    lastEventId = _tmpLastEventId,
                    isAuthenticated = _tmpIsAuthenticated,
                )
            } else {
                // An empty result set yields null instead of throwing.
                _result = null
            }
            _result
        }
    }

    /**
     * Removes all authenticated rows in a write transaction without reporting how many were
     * deleted.
     */
    public override suspend fun deleteUserVerificationToken() {
        performSuspending(db, false, true) { _connection ->
            val _sql: String = "DELETE FROM DatabaseAuthorizationToken WHERE isAuthenticated=1"
            // A single step() executes the DELETE; no rows are read back.
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }
    }

    public companion object {
        /**
         * No type converters are needed because the boolean mapping is done inline.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
