/*
 * Provides generic SQLite data access for model objects, where each subclass supplies only a table
 * name and the name of its key column. Objects are written by reflecting over the model's declared
 * fields into ContentValues and read back by setting each field from the cursor column with the
 * same name, so field names double as column names. Fields whose name contains "m_", and fields
 * whose type matches none of the long, String, boolean, int or double checks, are skipped in both
 * directions. All operations share the one SQLiteDatabase opened in the constructor, which stays
 * open until close() is called.
 */
package com.zendania.android.heretothere.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;

public abstract class H2TAbstractDAO {

    private static final String TAG = H2TAbstractDAO.class.getSimpleName();

    /**
     * Shared by every helper below; once close() has run it must not be used again.
     */
    protected SQLiteDatabase db;

    public abstract String getTableName();
    public abstract String getIdColumnName();

    /**
     * Each DAO instance builds its own helper and keeps the database it returns.
     */
    public H2TAbstractDAO(Context context){
        HereToThereDbHelper dbhelper = new HereToThereDbHelper(context);
        db = dbhelper.getReadableDatabase();
    }


    /**
     * Static fields are declared fields too, so they go through the same type checks; a static
     * field such as a Parcelable.Creator matches no branch and is skipped. Booleans become 1 or 0.
     * The value is read before the "m_" check, so the debug log also lists fields that are not
     * persisted.
     */
    private ContentValues getContentValues(Object model){
        ContentValues contentValues = new ContentValues();
        for (Field field : model.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object fieldValue = null; //for log
            try {
                fieldValue = field.get(model);
                // Fields containing "m_" are not persisted
                if (!field.getName().contains("m_")) {
                    // The check is on the primitive type, so a Long wrapper field would not match
                    // and would be skipped.
                    if (field.getType().isAssignableFrom(long.class)) { //must when defining model field, use long
                        contentValues.put(field.getName(),
                                (long)fieldValue);
                    }else if (field.getType().isAssignableFrom(String.class)) {
                        contentValues.put(field.getName(), (String)fieldValue);
                    }
                    else if (field.getType().isAssignableFrom(boolean.class)) {
                        if (((boolean)fieldValue)==false){
                            contentValues.put(field.getName(), 0);
                        }else{
                            contentValues.put(field.getName(), 1);
                        }
                    }
                    else if (field.getType().isAssignableFrom(int.class)) {
                        contentValues.put(field.getName(), (int)fieldValue);
                    }
                    else if (field.getType().isAssignableFrom(double.class)) {
                        contentValues.put(field.getName(), (double)fieldValue);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.d(TAG, "reflection of property failed: " + e.getLocalizedMessage());
            }//try catch
            if (fieldValue != null) {
                Log.d(TAG, "reflection of property passed: " + field.getName() + " = " + fieldValue);
            }
        }//for

        return contentValues;
    }

    /**
     * db.insert returns the SQLite rowid of the new row, or -1 on failure; with a TEXT primary
     * key, that rowid is a separate value from the key column.
     */
    protected long _save(Object model){
        // Insert the new row, returning the primary key value of the new row
        return db.insert(
                getTableName(),
                null,
                getContentValues(model));
    }

    protected Cursor _findAll(){
        String sqlStmt = "select * from " + getTableName();
        return db.rawQuery(sqlStmt, null);
    }

    /**
     * whereClause is placed into the SQL text as given, so values belong in args, which are bound
     * in order to its ? placeholders, e.g. whereClause "name = ?" with args {"Home"}.
     */
    protected Cursor _findByClause(String whereClause, String[] args){
        String sqlStmt = "select * from " + getTableName() + " where " + whereClause;
        return db.rawQuery(sqlStmt, args);
    }

    /**
     * The id is bound as text through "" + id, so a null id becomes the string "null" and matches
     * only a row whose key is that text.
     */
    protected Cursor _findById(String id){
        String selection = getIdColumnName() + " = ?";
        String[] selectionArgs = {""+id};
        Cursor cursor = db.query(
                getTableName(),   // The table to query
                null,             // The array of columns to return (pass null to get all)
                selection,        // The columns for the WHERE clause
                selectionArgs,    // The values for the WHERE clause
                null,             // don't group the rows
                null,             // don't filter by row groups
                null              // The sort order
        );
        return cursor;
    }

    /**
     * Returns the number of deleted rows, or 0 when no row has the id. The log text says
     * "destination" whatever the table is.
     */
    protected int _deleteById(String id) {
        String whereClause = getIdColumnName() + " = ?";
        String[] args = {""+id};

        int rows = db.delete(
                getTableName(),
                whereClause,
                args);

        if(rows > 0){
            Log.d(TAG, "deleted destination record of id: " + id);
        }else{
            Log.d(TAG, "Could not delete destination record of id: " + id);
        }

        return rows;
    }

    /**
     * First checks that a row with the id exists; if none does, it returns 0 without writing, so
     * this method never inserts. The values include every persisted field, the key field among
     * them, so the row's key is set to the model's own key value. The lookup cursor is closed on
     * both paths.
     */
    protected int _update(Object model, String id){
        int rows = 0;
        Cursor cursor = _findById(id);

        if (cursor.moveToFirst()) {
            // The new value for the columns
            ContentValues values = getContentValues(model);
            // Which row to update, based on the ID
            String whereClause = getIdColumnName() + " = ?";
            String[] args = {""+ id};

            rows = db.update(
                    getTableName(),
                    values,
                    whereClause,
                    args);
            if(rows > 0){
                Log.d(TAG, "Updated destination record of id: " + id);
            }else{
                Log.d(TAG, "Could not updated destination record of id: " + id);
            }
        }
        cursor.close();

        return rows;
    }

    /**
     * Fills the given instance in place and returns it, so callers pass a fresh object and cast
     * the result. Only IllegalAccessException is caught; a persisted field with no matching column
     * makes getColumnIndexOrThrow throw out of this method. Any nonzero integer reads as true,
     * matching the 1/0 written by getContentValues.
     */
    protected Object getPopulatedInstance(Object model, Cursor cursor) {
        for (Field field : model.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                if(field.getName().contains("m_")){
                    continue;
                }

                if (field.getType().isAssignableFrom(boolean.class)) {
                    int boolIntVal = cursor.getInt(cursor.getColumnIndexOrThrow(field.getName()));
                    if (boolIntVal == 0) {
                        field.set(model, false);
                    } else {
                        field.set(model, true);
                    }
                }
                else if (field.getType().isAssignableFrom(String.class)) {
                    field.set(model, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                }
                else if (field.getType().isAssignableFrom(int.class)) {
                    field.set(model, cursor.getInt(cursor.getColumnIndexOrThrow(field.getName())));
                }
                else if (field.getType().isAssignableFrom(long.class)) {
                    field.set(model, cursor.getLong(cursor.getColumnIndexOrThrow(field.getName())));
                }
                else if (field.getType().isAssignableFrom(double.class)) {
                    field.set(model, cursor.getDouble(cursor.getColumnIndexOrThrow(field.getName())));
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.d(TAG, "reflection of Model class failed: " + e.getLocalizedMessage());
            }//try catch
        }//for
        return model;
    }

    /**
     * Closes the shared database; each DAO instance has its own and must be closed separately.
     */
    public void close(){
        db.close();
    }
}
