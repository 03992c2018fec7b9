/*
 * Stores and reads a device notification-token record in the Room table DatabaseNotificationToken,
 * with one fixed row (id 1) holding the current token. The constructor builds three entity
 * adapters and three shared statements, all bound to the same RoomDatabase. Each suspending method
 * wraps its work in a Callable that CoroutinesRoom.execute runs and hands back through the
 * continuation. Writes run inside an explicit transaction. The DeviceRegistrationStatus column is
 * stored as text through the two private converters at the end, used both when binding and when
 * reading.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationTokenDao_Impl extends NotificationTokenDao {
  // The database that every adapter, shared statement and transaction in this class is tied to.
  private final RoomDatabase db;

  // Insert adapter using INSERT OR IGNORE, so a token whose id already exists leaves the stored
  // row untouched rather than replacing it.
  private final EntityInsertionAdapter<DatabaseNotificationToken> __insertionAdapterOfDatabaseNotificationToken;

  // Delete adapter that identifies the row only by the entity's id; the other fields of the passed
  // object are ignored.
  private final EntityDeletionOrUpdateAdapter<DatabaseNotificationToken> __deletionAdapterOfDatabaseNotificationToken;

  // Update adapter that rewrites every column of the row whose id matches the passed entity.
  private final EntityDeletionOrUpdateAdapter<DatabaseNotificationToken> __updateAdapterOfDatabaseNotificationToken;

  // Shared statements that always target row id 1, unlike the adapters, which use the entity's own
  // id. Each is acquired and released around a single use so Room can reuse the compiled
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCapabilityVersion;

  public NotificationTokenDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDatabaseNotificationToken = new EntityInsertionAdapter<DatabaseNotificationToken>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions 1 to 6 used in bind below.
        return "INSERT OR IGNORE INTO `DatabaseNotificationToken` (`deviceId`,`deviceToken`,`appVersion`,`status`,`capabilitiesVersion`,`id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseNotificationToken value) {
        // Nullable text fields are bound as SQL NULL explicitly instead of passing null to
        // bindString.
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        if (value.getDeviceToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceToken());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppVersion());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          // The enum is stored as its name string, for example Registered becomes "Registered".
          stmt.bindString(4, __DeviceRegistrationStatus_enumToString(value.getStatus()));
        }
        if (value.getCapabilitiesVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCapabilitiesVersion());
        }
        // The id is a primitive long, so it needs no null check.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__deletionAdapterOfDatabaseNotificationToken = new EntityDeletionOrUpdateAdapter<DatabaseNotificationToken>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseNotificationToken` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseNotificationToken value) {
        // Position 1 is the WHERE id = ? key.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDatabaseNotificationToken = new EntityDeletionOrUpdateAdapter<DatabaseNotificationToken>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort the statement, so the exception
        // surfaces from the update call.
        return "UPDATE OR ABORT `DatabaseNotificationToken` SET `deviceId` = ?,`deviceToken` = ?,`appVersion` = ?,`status` = ?,`capabilitiesVersion` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseNotificationToken value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        if (value.getDeviceToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceToken());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppVersion());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __DeviceRegistrationStatus_enumToString(value.getStatus()));
        }
        if (value.getCapabilitiesVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCapabilitiesVersion());
        }
        // Position 6 is the SET value for id and position 7 is the WHERE key. Both get the same
        // value, so the id never changes; for example, entity id 1 gives SET id = 1 WHERE id = 1.
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Hard-coded id 1 means this removes the singleton row whatever token object the caller
        // holds.
        final String _query = "DELETE FROM DatabaseNotificationToken WHERE id=1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DatabaseNotificationToken SET status=? WHERE id=1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCapabilityVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DatabaseNotificationToken SET capabilitiesVersion=? WHERE id=1";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DatabaseNotificationToken obj,
      Continuation<? super Long> continuation) {
    // The true argument asks CoroutinesRoom to run the callable in a transaction; the explicit
    // begin and end below nest inside it.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // Returns the new row id. For example, the first insert of id 1 yields 1, while a repeat
          // is ignored by OR IGNORE and no row is added.
          final Long _result = __insertionAdapterOfDatabaseNotificationToken.insertAndReturnId(obj);
          // Marking success before returning lets endTransaction commit. An exception skips this
          // line, so the finally block rolls back.
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseNotificationToken> list,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          // The ids come back in the same order as the input list, one per element.
          final List<Long> _result = __insertionAdapterOfDatabaseNotificationToken.insertAndReturnIdsList(list);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseNotificationToken obj, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          // handle returns the number of rows deleted: 0 when no row has that id, otherwise 1
          // since id is the key.
          final Integer _total = __deletionAdapterOfDatabaseNotificationToken.handle(obj);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseNotificationToken obj, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          // Returns the count of rows updated; 0 means no row with that id existed, and update
          // never creates one.
          final Integer _total = __updateAdapterOfDatabaseNotificationToken.handle(obj);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before the transaction and released only after
        // endTransaction, in finally, so it returns to the pool even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        db.beginTransaction();
        try {
          // Yields 1 if row 1 existed and 0 otherwise.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateStatus(final DeviceRegistrationStatus status,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        // The query has a single placeholder, the new status.
        int _argIndex = 1;
        // A null status stores NULL in the column.
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __DeviceRegistrationStatus_enumToString(status));
        }
        db.beginTransaction();
        try {
          // Returns 0 when row 1 does not exist yet; this method only changes an existing record
          // and never inserts one.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateCapabilityVersion(final String version,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCapabilityVersion.acquire();
        int _argIndex = 1;
        // A null version clears the capabilitiesVersion column to NULL.
        if (version == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, version);
        }
        db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          __preparedStmtOfUpdateCapabilityVersion.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object read(Continuation<? super DatabaseNotificationToken> continuation) {
    // Reads only the fixed row id 1; LIMIT 1 caps the result at one row.
    final String _sql = "SELECT * FROM DatabaseNotificationToken WHERE id=1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means the read runs outside a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<DatabaseNotificationToken>() {
      @Override
      public DatabaseNotificationToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are resolved by name, so the column order of SELECT * does not matter.
          // A missing column throws instead of returning a bad index.
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceToken");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCapabilitiesVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilitiesVersion");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final DatabaseNotificationToken _result;
          // An empty cursor, meaning no row 1, makes the method return null instead of a token.
          if(_cursor.moveToFirst()) {
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpDeviceToken;
            if (_cursor.isNull(_cursorIndexOfDeviceToken)) {
              _tmpDeviceToken = null;
            } else {
              _tmpDeviceToken = _cursor.getString(_cursorIndexOfDeviceToken);
            }
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final DeviceRegistrationStatus _tmpStatus;
            final String _tmp;
            // Status is read without an isNull check and passed straight to the converter. The
            // converter maps null to null and throws on any text other than the two known names.
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = __DeviceRegistrationStatus_stringToEnum(_tmp);
            final String _tmpCapabilitiesVersion;
            if (_cursor.isNull(_cursorIndexOfCapabilitiesVersion)) {
              _tmpCapabilitiesVersion = null;
            } else {
              _tmpCapabilitiesVersion = _cursor.getString(_cursorIndexOfCapabilitiesVersion);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new DatabaseNotificationToken(_tmpDeviceId,_tmpDeviceToken,_tmpAppVersion,_tmpStatus,_tmpCapabilitiesVersion,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query object released in finally, so both happen even
          // when a converter throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports no external type converters; the enum is mapped by the private methods below instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each listed constant to its exact name. Any constant not listed in the switch reaches
  // default and throws IllegalArgumentException, which aborts the surrounding insert or update.
  private String __DeviceRegistrationStatus_enumToString(
      DeviceRegistrationStatus _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Unregistered:
        return "Unregistered";
        case Registered:
        return "Registered";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Inverse of the method above, using case-sensitive equals. For example, "Registered" maps to
  // Registered, while "registered" throws IllegalArgumentException and fails the read.
  private DeviceRegistrationStatus __DeviceRegistrationStatus_stringToEnum(
      String _value) {
    if (_value == null) {
      return null;
    } else {
      if (_value.equals("Registered")) {
        return DeviceRegistrationStatus.Registered;
      } else if (_value.equals("Unregistered")) {
        return DeviceRegistrationStatus.Unregistered;
      } else {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
