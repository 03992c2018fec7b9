/*
 * Stores and loads DatabaseWebView rows in a Room database through suspending calls. The init
 * block builds three statement adapters (insert, delete, update) once; each binds entity fields to
 * positional parameters, turning Uri values into text with UrlConverter and the two parameter maps
 * into text with MapConverter. read and readAll reverse that mapping column by column. Writes run
 * through performSuspending with the read-only flag false and the transaction flag true; reads
 * pass the opposite pair.
 */
package com.salesforce.android.smi.database.room.dao.content.component

import android.net.Uri
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.converters.MapConverter
import com.salesforce.android.smi.database.room.converters.UrlConverter
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseWebView
import kotlin.reflect.KClass

@Suppress("unchecked_cast")
internal class WebViewDao_Impl(
    __db: RoomDatabase
) : WebViewDao() {
    /**
     * Shared by every insert, delete, update and read call; set once in init.
     */
    private val db: RoomDatabase
    private val __insertAdapterOnDatabaseWebView: EntityInsertAdapter<DatabaseWebView>
    private val __deleteAdapterOfDatabaseWebView: EntityDeleteOrUpdateAdapter<DatabaseWebView>
    private val __updateAdapterOfDatabaseWebView: EntityDeleteOrUpdateAdapter<DatabaseWebView>
    init {
        this.db = __db
        // INSERT OR IGNORE skips a row whose id conflicts without raising an error, so the
        // existing row keeps its old values. To change a stored web view, call update rather than
        // insert.
        this.__insertAdapterOnDatabaseWebView = object : EntityInsertAdapter<DatabaseWebView>() {
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseWebView` (`id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl`) VALUES (?,?,?,?,?,?,?)"
            // Parameter numbers 1 to 7 must follow the column order in the query above; adding or
            // reordering a column means renumbering every bind here, in the update adapter and in
            // the read mappers.
            protected override fun bind(statement: SQLiteStatement, entity: DatabaseWebView) {
                val _tmpId: String = entity.id
                statement.bindText(1, _tmpId)
                val _tmpTitle: String = entity.title
                statement.bindText(2, _tmpTitle)
                // The url column accepts NULL: when the converter returns null for the Uri,
                // parameter 3 is bound as SQL NULL instead of text.
                val _tmp: String? = UrlConverter.uriToString(entity.uri)
                if (_tmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmp)
                }
                // Both maps are stored as non-null text, so an empty map is still written as
                // whatever string MapConverter produces for it, never as NULL.
                val _tmpQueryParams: String = MapConverter.mapToString(entity.queryParams)
                statement.bindText(4, _tmpQueryParams)
                val _tmpPathParams: String = MapConverter.mapToString(entity.pathParams)
                statement.bindText(5, _tmpPathParams)
                val _tmpParentEntryId: String = entity.parentEntryId
                statement.bindText(6, _tmpParentEntryId)
                // formattedUrl follows the same null rule as url, at position 7.
                val _tmp_1: String? = UrlConverter.uriToString(entity.formattedUri)
                if (_tmp_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmp_1)
                }
            }
        }
        this.__deleteAdapterOfDatabaseWebView = object : EntityDeleteOrUpdateAdapter<DatabaseWebView>() {
            // Only the id is bound, so a delete removes whichever row has that id, even if the
            // passed entity's other fields differ from what is stored.
            protected override fun createQuery(): String = "DELETE FROM `DatabaseWebView` WHERE `id` = ?"
            protected override fun bind(statement: SQLiteStatement, entity: DatabaseWebView) {
                val _tmpId: String = entity.id
                statement.bindText(1, _tmpId)
            }
        }
        this.__updateAdapterOfDatabaseWebView = object : EntityDeleteOrUpdateAdapter<DatabaseWebView>() {
            // UPDATE OR ABORT rewrites all seven columns of the row matched by the final id
            // parameter; a constraint violation aborts the statement and Room surfaces it as an
            // exception.
            protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseWebView` SET `id` = ?,`title` = ?,`url` = ?,`queryParams` = ?,`pathParams` = ?,`parentEntryId` = ?,`formattedUrl` = ? WHERE `id` = ?"
            protected override fun bind(statement: SQLiteStatement, entity: DatabaseWebView) {
                val _tmpId: String = entity.id
                statement.bindText(1, _tmpId)
                val _tmpTitle: String = entity.title
                statement.bindText(2, _tmpTitle)
                val _tmp: String? = UrlConverter.uriToString(entity.uri)
                if (_tmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmp)
                }
                val _tmpQueryParams: String = MapConverter.mapToString(entity.queryParams)
                statement.bindText(4, _tmpQueryParams)
                val _tmpPathParams: String = MapConverter.mapToString(entity.pathParams)
                statement.bindText(5, _tmpPathParams)
                val _tmpParentEntryId: String = entity.parentEntryId
                statement.bindText(6, _tmpParentEntryId)
                val _tmp_1: String? = UrlConverter.uriToString(entity.formattedUri)
                if (_tmp_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmp_1)
                }
                // Parameter 8 is the WHERE key. It comes from the same entity.id as parameter 1,
                // so an update never changes a row's id; a new id simply matches no row.
                val _tmpId_1: String = entity.id
                statement.bindText(8, _tmpId_1)
            }
        }
    }

    /**
     * Returns the row ID reported by the adapter. A conflicting id is ignored by the query, so no
     * new row is created for it.
     */
    public override suspend fun insert(entity: DatabaseWebView): Long = performSuspending(db, false, true) { _connection ->
        __insertAdapterOnDatabaseWebView.insertAndReturnId(_connection, entity)
    }

    /**
     * All items are inserted inside one transaction, and the returned list lines up with items by
     * index.
     */
    public override suspend fun insert(items: List<DatabaseWebView>): List<Long> = performSuspending(db, false, true) { _connection ->
        __insertAdapterOnDatabaseWebView.insertAndReturnIdsList(_connection, items)
    }

    /**
     * handle returns the number of rows the DELETE affected, so the result is 0 when no row has
     * this id.
     */
    public override suspend fun delete(entity: DatabaseWebView): Int = performSuspending(db, false, true) { _connection ->
        var _result: Int = 0
        _result += __deleteAdapterOfDatabaseWebView.handle(_connection, entity)
        _result
    }

    /**
     * The result counts updated rows; 0 means no stored row had entity.id, and nothing is inserted
     * in that case.
     */
    public override suspend fun update(entity: DatabaseWebView): Int = performSuspending(db, false, true) { _connection ->
        var _result: Int = 0
        _result += __updateAdapterOfDatabaseWebView.handle(_connection, entity)
        _result
    }

    /**
     * Returns the first row whose id matches, or null when none does.
     */
    public override suspend fun read(id: String): DatabaseWebView? {
        val _sql: String = "SELECT * FROM DatabaseWebView WHERE id = ? LIMIT 1"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                // Column positions are looked up by name once, before stepping, and a missing
                // column throws. Note that the url and formattedUrl columns feed the uri and
                // formattedUri fields.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfQueryParams: Int = getColumnIndexOrThrow(_stmt, "queryParams")
                val _columnIndexOfPathParams: Int = getColumnIndexOrThrow(_stmt, "pathParams")
                val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
                val _columnIndexOfFormattedUri: Int = getColumnIndexOrThrow(_stmt, "formattedUrl")
                val _result: DatabaseWebView?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpUri: Uri
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfUri)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfUri)
                    }
                    _tmpUri = UrlConverter.stringToAndroidUri(_tmp)
                    val _tmpQueryParams: Map<String, String>
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfQueryParams)
                    // queryParams and pathParams are read with getText without a NULL check,
                    // matching the insert side, which always writes text for them.
                    _tmpQueryParams = MapConverter.stringToMap(_tmp_1)
                    val _tmpPathParams: Map<String, String>
                    val _tmp_2: String
                    _tmp_2 = _stmt.getText(_columnIndexOfPathParams)
                    _tmpPathParams = MapConverter.stringToMap(_tmp_2)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
                    val _tmpFormattedUri: Uri
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfFormattedUri)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfFormattedUri)
                    }
                    _tmpFormattedUri = UrlConverter.stringToAndroidUri(_tmp_3)
                    // Constructor arguments are positional and must stay in DatabaseWebView's
                    // parameter order.
                    _result = DatabaseWebView(_tmpId, _tmpTitle, _tmpUri, _tmpQueryParams, _tmpPathParams, _tmpParentEntryId, _tmpFormattedUri)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Runs even if binding or conversion throws, so the prepared statement is always
                // released.
                _stmt.close()
            }
        }
    }

    /**
     * Returns every stored row. The query has no ORDER BY, so callers should not rely on the order
     * of the list, and an empty table yields an empty list.
     */
    public override suspend fun readAll(): List<DatabaseWebView> {
        val _sql: String = "SELECT * FROM DatabaseWebView"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfQueryParams: Int = getColumnIndexOrThrow(_stmt, "queryParams")
                val _columnIndexOfPathParams: Int = getColumnIndexOrThrow(_stmt, "pathParams")
                val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
                val _columnIndexOfFormattedUri: Int = getColumnIndexOrThrow(_stmt, "formattedUrl")
                val _result: MutableList<DatabaseWebView> = mutableListOf()
                // Each step() advances to the next row, and each row is mapped with the same rules
                // as in read.
                while (_stmt.step()) {
                    val _item: DatabaseWebView
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpUri: Uri
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfUri)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfUri)
                    }
                    _tmpUri = UrlConverter.stringToAndroidUri(_tmp)
                    val _tmpQueryParams: Map<String, String>
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfQueryParams)
                    _tmpQueryParams = MapConverter.stringToMap(_tmp_1)
                    val _tmpPathParams: Map<String, String>
                    val _tmp_2: String
                    _tmp_2 = _stmt.getText(_columnIndexOfPathParams)
                    _tmpPathParams = MapConverter.stringToMap(_tmp_2)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
                    val _tmpFormattedUri: Uri
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfFormattedUri)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfFormattedUri)
                    }
                    _tmpFormattedUri = UrlConverter.stringToAndroidUri(_tmp_3)
                    _item = DatabaseWebView(_tmpId, _tmpTitle, _tmpUri, _tmpQueryParams, _tmpPathParams,
                        _tmpParentEntryId, _tmpFormattedUri)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Returns an empty list: MapConverter and UrlConverter are called directly here rather
         * than registered with the database.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
