/*
 * Persists pre-chat form fields in the SQLite table DatabasePreChatField through Room, where a row
 * is matched by its field name together with its conversation id. The constructor prepares four
 * statements on the given database: an insert-or-ignore adapter, a delete-by-key adapter, an
 * update-by-key adapter and a shared delete-all-for-conversation statement. Every public method is
 * a suspend call that hands a Callable to CoroutinesRoom.execute and delivers its result through
 * the Continuation. Writes run inside an explicit transaction, while reads bind their arguments
 * first and then map cursor rows back into DatabasePreChatField objects. Enums are stored as their
 * constant names, UUIDs as byte blobs via UUIDUtil, and the labels object is flattened into the
 * single display column.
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
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabasePreChatField;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Concrete data access object for pre-chat fields; all state is the final statement objects built
 * once in the constructor, so one instance can serve many calls against the same database.
 */
@SuppressWarnings("unchecked")
public final class PreChatFieldDao_Impl extends PreChatFieldDao {
  /**
   * Database every statement is compiled against and every transaction is opened on.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole field row; its bind fills the ten placeholders in the same column order as the
   * INSERT text.
   */
  private final EntityInsertionAdapter<DatabasePreChatField> __insertionAdapterOfDatabasePreChatField;

  /**
   * Removes one row chosen by the name and conversationId of the object passed in; other
   * properties of that object are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DatabasePreChatField> __deletionAdapterOfDatabasePreChatField;

  /**
   * Rewrites every column of the row whose name and conversationId equal those of the object
   * passed in.
   */
  private final EntityDeletionOrUpdateAdapter<DatabasePreChatField> __updateAdapterOfDatabasePreChatField;

  /**
   * Reusable DELETE that removes every field of one conversation; callers must acquire and release
   * it around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Builds the adapters only and runs no SQL here; the statements are compiled lazily by Room when
   * first used.
   */
  public PreChatFieldDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabasePreChatField = new EntityInsertionAdapter<DatabasePreChatField>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that would break a table constraint, such as an existing key, is
        // skipped instead of replaced or failing, and the insert then reports row id -1 for it.
        return "INSERT OR IGNORE INTO `DatabasePreChatField` (`name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`display`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabasePreChatField value) {
        // Placeholder 1 is name; positions 1 to 10 must stay in step with the column list in
        // createQuery or values land in the wrong columns.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        // order and maxLength are primitives, so they are bound unconditionally and can never be
        // stored as NULL.
        stmt.bindLong(2, value.getOrder());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __PreChatFieldType_enumToString(value.getType()));
        }
        // Booleans are stored as 1 or 0; the read paths turn any non-zero integer back into true.
        final int _tmp = value.getRequired() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getMaxLength());
        if (value.getUserInput() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserInput());
        }
        if (value.getErrorType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __PreChatErrorType_enumToString(value.getErrorType()));
        }
        final int _tmp_1 = value.isHidden() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getConversationId() == null) {
          stmt.bindNull(9);
        } else {
          // The conversation id is stored as a byte blob, so every query on conversationId must
          // bind it through the same UUIDUtil conversion, as the delete and read methods here do.
          stmt.bindBlob(9, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
        // Only the display text of the labels is persisted; a null labels object and a labels
        // object with null display both store NULL, and reading either back yields null labels.
        final PreChatLabels _tmpLabels = value.getLabels();
        if (_tmpLabels != null) {
          if (_tmpLabels.getDisplay() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpLabels.getDisplay());
          }
        } else {
          stmt.bindNull(10);
        }
      }
    };
    this.__deletionAdapterOfDatabasePreChatField = new EntityDeletionOrUpdateAdapter<DatabasePreChatField>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses the same name plus conversationId pair that the update adapter
        // matches on.
        return "DELETE FROM `DatabasePreChatField` WHERE `name` = ? AND `conversationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabasePreChatField value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
      }
    };
    // Placeholders 1 to 10 carry the new values and 11 to 12 carry the key, both taken from the
    // same object, so an update rewrites the row under its existing key and cannot move a field to
    // another name or conversation.
    this.__updateAdapterOfDatabasePreChatField = new EntityDeletionOrUpdateAdapter<DatabasePreChatField>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement, which in turn throws out of
        // update before the transaction is marked successful.
        return "UPDATE OR ABORT `DatabasePreChatField` SET `name` = ?,`order` = ?,`type` = ?,`required` = ?,`maxLength` = ?,`userInput` = ?,`errorType` = ?,`isHidden` = ?,`conversationId` = ?,`display` = ? WHERE `name` = ? AND `conversationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabasePreChatField value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getOrder());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __PreChatFieldType_enumToString(value.getType()));
        }
        final int _tmp = value.getRequired() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getMaxLength());
        if (value.getUserInput() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserInput());
        }
        if (value.getErrorType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __PreChatErrorType_enumToString(value.getErrorType()));
        }
        final int _tmp_1 = value.isHidden() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getConversationId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
        final PreChatLabels _tmpLabels = value.getLabels();
        if (_tmpLabels != null) {
          if (_tmpLabels.getDisplay() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpLabels.getDisplay());
          }
        } else {
          stmt.bindNull(10);
        }
        // Key binding for the WHERE clause; these repeat placeholders 1 and 9 so the row found is
        // the one that already has this name and conversation.
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
      }
    };
    // Statement text is fixed and has one placeholder, which the delete-by-conversation method
    // binds on each use.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DatabasePreChatField WHERE conversationId = ?";
        return _query;
      }
    };
  }

  /**
   * Suspends while inserting one field and returns its SQLite row id, or -1 when the insert was
   * ignored.
   */
  @Override
  public Object insert(final DatabasePreChatField field,
      final Continuation<? super Long> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction is committed only if setTransactionSuccessful is reached; any exception
        // from the insert skips it and endTransaction rolls back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDatabasePreChatField.insertAndReturnId(field);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  /**
   * Inserts all fields inside one transaction, so an exception from any of them rolls back the
   * whole batch; the returned ids follow list order, with -1 for each ignored row.
   */
  @Override
  public Object insert(final List<? extends DatabasePreChatField> listOfFields,
      final Continuation<? super List<Long>> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfDatabasePreChatField.insertAndReturnIdsList(listOfFields);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  /**
   * Returns the number of rows removed, 0 when no row has this field's name and conversationId.
   */
  @Override
  public Object delete(final DatabasePreChatField field,
      final Continuation<? super Integer> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _total = __deletionAdapterOfDatabasePreChatField.handle(field);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  /**
   * Returns the number of rows rewritten; 0 means no stored row has this field's key and nothing
   * is inserted in its place.
   */
  @Override
  public Object update(final DatabasePreChatField field,
      final Continuation<? super Integer> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _total = __updateAdapterOfDatabasePreChatField.handle(field);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  /**
   * Removes every pre-chat field of one conversation and returns how many rows went.
   */
  @Override
  public Object delete(final UUID conversationId, final Continuation<? super Integer> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before the transaction and released in the finally
        // after endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and since conversationId = NULL is never true in SQL, a null
        // argument deletes nothing and returns 0.
        if (conversationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(conversationId));
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, cont);
  }

  /**
   * Looks up one field by conversation and name and resolves to it, or to null when no row
   * matches.
   */
  @Override
  public Object read(final UUID conversationId, final String name,
      final Continuation<? super DatabasePreChatField> cont) {
    final String _sql = "SELECT * FROM DatabasePreChatField WHERE conversationId = ? AND name = ?";
    // The query holds two arguments; it is bound here on the calling thread and released only in
    // the finally block inside the Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(conversationId));
    }
    _argIndex = 2;
    // As with conversationId, a null name binds NULL and so matches no row, giving a null result.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabasePreChatField>() {
      @Override
      public DatabasePreChatField call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so a schema missing any of these columns
          // throws here rather than returning partly filled objects.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
          final int _cursorIndexOfMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLength");
          final int _cursorIndexOfUserInput = CursorUtil.getColumnIndexOrThrow(_cursor, "userInput");
          final int _cursorIndexOfErrorType = CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
          final DatabasePreChatField _result;
          // Only the first row is mapped; any further matches are ignored, and an empty cursor
          // gives null.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final PreChatFieldType _tmpType;
            // A stored type string that is not one of the known constant names throws
            // IllegalArgumentException, failing the whole read.
            _tmpType = __PreChatFieldType_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final boolean _tmpRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRequired);
            _tmpRequired = _tmp != 0;
            final int _tmpMaxLength;
            _tmpMaxLength = _cursor.getInt(_cursorIndexOfMaxLength);
            final String _tmpUserInput;
            if (_cursor.isNull(_cursorIndexOfUserInput)) {
              _tmpUserInput = null;
            } else {
              _tmpUserInput = _cursor.getString(_cursorIndexOfUserInput);
            }
            final PreChatErrorType _tmpErrorType;
            _tmpErrorType = __PreChatErrorType_stringToEnum(_cursor.getString(_cursorIndexOfErrorType));
            final boolean _tmpIsHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_1 != 0;
            final UUID _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
            }
            final PreChatLabels _tmpLabels;
            // The labels object is rebuilt only when display is not NULL, which is how a null
            // display turns into null labels.
            if (!_cursor.isNull(_cursorIndexOfDisplay)) {
              final String _tmpDisplay;
              if (_cursor.isNull(_cursorIndexOfDisplay)) {
                _tmpDisplay = null;
              } else {
                _tmpDisplay = _cursor.getString(_cursorIndexOfDisplay);
              }
              _tmpLabels = new PreChatLabels(_tmpDisplay);
            } else {
              _tmpLabels = null;
            }
            // Constructor argument order differs from column order: labels comes third, straight
            // after order.
            _result = new DatabasePreChatField(_tmpName,_tmpOrder,_tmpLabels,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  /**
   * Returns every stored field of one conversation in cursor order; the query has no ORDER BY, so
   * callers needing the order column must sort themselves.
   */
  @Override
  public Object read(final UUID conversationId,
      final Continuation<? super List<DatabasePreChatField>> cont) {
    final String _sql = "SELECT * FROM DatabasePreChatField WHERE conversationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(conversationId));
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DatabasePreChatField>>() {
      @Override
      public List<DatabasePreChatField> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
          final int _cursorIndexOfMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLength");
          final int _cursorIndexOfUserInput = CursorUtil.getColumnIndexOrThrow(_cursor, "userInput");
          final int _cursorIndexOfErrorType = CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
          // Presized to the row count; when no rows match, the result is an empty list, never
          // null.
          final List<DatabasePreChatField> _result = new ArrayList<DatabasePreChatField>(_cursor.getCount());
          // Each row is mapped with the same rules as the single-row read, so an unknown enum
          // string in any row fails the whole list.
          while(_cursor.moveToNext()) {
            final DatabasePreChatField _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final PreChatFieldType _tmpType;
            _tmpType = __PreChatFieldType_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final boolean _tmpRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRequired);
            _tmpRequired = _tmp != 0;
            final int _tmpMaxLength;
            _tmpMaxLength = _cursor.getInt(_cursorIndexOfMaxLength);
            final String _tmpUserInput;
            if (_cursor.isNull(_cursorIndexOfUserInput)) {
              _tmpUserInput = null;
            } else {
              _tmpUserInput = _cursor.getString(_cursorIndexOfUserInput);
            }
            final PreChatErrorType _tmpErrorType;
            _tmpErrorType = __PreChatErrorType_stringToEnum(_cursor.getString(_cursorIndexOfErrorType));
            final boolean _tmpIsHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_1 != 0;
            final UUID _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
            }
            final PreChatLabels _tmpLabels;
            if (!_cursor.isNull(_cursorIndexOfDisplay)) {
              final String _tmpDisplay;
              if (_cursor.isNull(_cursorIndexOfDisplay)) {
                _tmpDisplay = null;
              } else {
                _tmpDisplay = _cursor.getString(_cursorIndexOfDisplay);
              }
              _tmpLabels = new PreChatLabels(_tmpDisplay);
            } else {
              _tmpLabels = null;
            }
            _item = new DatabasePreChatField(_tmpName,_tmpOrder,_tmpLabels,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  /**
   * No custom converter classes are needed, because the enum and UUID conversions are done inline
   * by the helpers in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps each field type constant to its exact name; a constant missing from this switch throws,
   * so adding one to PreChatFieldType needs a case here and in the reverse mapping.
   */
  private String __PreChatFieldType_enumToString(PreChatFieldType _value) {
    if (_value == null) {
      return null;
    }
    // Null is handled above because switching on a null enum would throw NullPointerException.
    switch (_value) {
      case Email: return "Email";
      case Text: return "Text";
      case Number: return "Number";
      case Phone: return "Phone";
      case Checkbox: return "Checkbox";
      case ChoiceList: return "ChoiceList";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Same scheme for error types: constant to exact name, unknown constant throws; the None
   * constant is stored as the text None, which differs from a NULL column.
   */
  private String __PreChatErrorType_enumToString(PreChatErrorType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case EmailFormat: return "EmailFormat";
      case NumberFormat: return "NumberFormat";
      case PhoneFormat: return "PhoneFormat";
      case RequiredField: return "RequiredField";
      case MaxLength: return "MaxLength";
      case RequiresTermsAccepted: return "RequiresTermsAccepted";
      case None: return "None";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Reverse of the type mapping; matching is exact and case-sensitive, so a stored value such as
   * email in lower case throws instead of mapping to Email.
   */
  private PreChatFieldType __PreChatFieldType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    }
    // A NULL column arrives here as null and is returned as a null type rather than throwing.
    switch (_value) {
      case "Email": return PreChatFieldType.Email;
      case "Text": return PreChatFieldType.Text;
      case "Number": return PreChatFieldType.Number;
      case "Phone": return PreChatFieldType.Phone;
      case "Checkbox": return PreChatFieldType.Checkbox;
      case "ChoiceList": return PreChatFieldType.ChoiceList;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Reverse of the error type mapping with the same exact match; for example the text MaxLength
   * gives PreChatErrorType.MaxLength, while any text not listed throws.
   */
  private PreChatErrorType __PreChatErrorType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "EmailFormat": return PreChatErrorType.EmailFormat;
      case "NumberFormat": return PreChatErrorType.NumberFormat;
      case "PhoneFormat": return PreChatErrorType.PhoneFormat;
      case "RequiredField": return PreChatErrorType.RequiredField;
      case "MaxLength": return PreChatErrorType.MaxLength;
      case "RequiresTermsAccepted": return PreChatErrorType.RequiresTermsAccepted;
      case "None": return PreChatErrorType.None;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
