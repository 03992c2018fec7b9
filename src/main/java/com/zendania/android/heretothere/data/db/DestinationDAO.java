/*
 * Stores LocalizedDestination objects in the LocalizedDestination SQLite table, using the
 * reflection-based insert, query, update and delete helpers of H2TAbstractDAO. Those helpers map
 * each model field to the column with the same name, so the column names declared here must stay
 * identical to the field names of LocalizedDestination. Read methods get a Cursor from the base
 * class and pass it to getDestinations, which turns each row into a populated object and closes
 * the cursor. The database is opened in the constructor and stays open until close() is called on
 * the base class.
 */
package com.zendania.android.heretothere.data.db;

import android.content.Context;
import android.database.Cursor;

import com.zendania.android.heretothere.data.model.LocalizedDestination;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO to manage Destination entity
 */
public class DestinationDAO extends H2TAbstractDAO {

    private static final String TAG = DestinationDAO.class.getSimpleName();
    public static final String TABLE_NAME = "LocalizedDestination";
    public static final String _ID = "_id";
    /**
     * SQL text that removes the table; IF EXISTS lets it succeed even when the table was never
     * created.
     */
    public static final String DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static final String COLUMN_DRIVER_ID = "driverId";

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_ADDRESS_STREET = "addressStreet";
    public static final String COLUMN_ADDRESS_SUBURB = "addressSuburb";
    public static final String COLUMN_ADDRESS_STATE = "addressState";
    public static final String COLUMN_ADDRESS_POSTCODE = "addressPostcode";
    public static final String COLUMN_ADDRESS_COUNTRY = "addressCountry";
    public static final String COLUMN_DESTINATION_TYPE_CODE = "destinationTypeCode";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_TRAFFIC_UPDATE_TIME = "trafficUpdateTime";
    public static final String COLUMN_ESTIMATED_TIME = "estimatedTime";
    public static final String COLUMN_IS_AVOID_TOLLWAY = "isAvoidTollway";
    public static final String COLUMN_CONGESTION = "congestion";
    public static final String COLUMN_IS_FAVOURITE = "isFavourite";
    public static final String COLUMN_SMART_ADDRESS_ID = "smartAddressId";
    public static final String COLUMN_IMAGE_URL = "imageUrl";
    public static final String COLUMN_IMAGE_ID= "imageId";

    /**
     * Every persisted field of LocalizedDestination needs a column here with its exact name,
     * because reading uses getColumnIndexOrThrow and throws on a missing column. Booleans are
     * stored as INTEGER 1 or 0, hence the DEFAULT 0 on the two flag columns.
     */
    public static final String CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " ("
                    + _ID + " TEXT PRIMARY KEY,"
                    + COLUMN_DRIVER_ID + " TEXT,"
                    + COLUMN_NAME + " TEXT,"
                    + COLUMN_ADDRESS + " TEXT,"
                    + COLUMN_ADDRESS_STREET + " TEXT,"
                    + COLUMN_ADDRESS_SUBURB + " TEXT,"
                    + COLUMN_ADDRESS_STATE + " TEXT,"
                    + COLUMN_ADDRESS_POSTCODE + " TEXT,"
                    + COLUMN_ADDRESS_COUNTRY + " TEXT,"
                    + COLUMN_DESTINATION_TYPE_CODE + " TEXT,"
                    + COLUMN_LATITUDE + " TEXT,"
                    + COLUMN_LONGITUDE + " TEXT,"
                    + COLUMN_TRAFFIC_UPDATE_TIME + " TEXT,"
                    + COLUMN_ESTIMATED_TIME + " TEXT,"
                    + COLUMN_IS_AVOID_TOLLWAY + " INTEGER DEFAULT 0,"
                    + COLUMN_CONGESTION + " TEXT,"
                    + COLUMN_IS_FAVOURITE + " INTEGER DEFAULT 0,"
                    + COLUMN_SMART_ADDRESS_ID + " TEXT,"
                    + COLUMN_IMAGE_URL + " TEXT,"
                    + COLUMN_IMAGE_ID + " TEXT"
                    + ")";


    public DestinationDAO(Context context) {
        super(context);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getIdColumnName() {
        return _ID;
    }


    /**
     * Returns the SQLite row ID from insert, or -1 when the insert fails, for example when a row
     * with the same _id already exists; an existing row is never replaced.
     */
    public long save(LocalizedDestination destination){
        return _save(destination);
    }

    /**
     * Inserts one object at a time with no transaction and discards each result, so a failed
     * insert is skipped silently and the remaining objects are still inserted.
     */
    public void saveAll(List<LocalizedDestination> destinationList) {
        for (LocalizedDestination destination : destinationList) {
            _save(destination);
        }
    }

    /**
     * Matches on the object's own id. If no row has that id, nothing is written and no row is
     * inserted.
     */
    public void update(LocalizedDestination destination) {
        _update(destination, destination.getId());
    }

    public List<LocalizedDestination> getAllDestinations() {
        return getDestinations( _findAll());
    }

    /**
     * Because _id is the primary key, the list holds at most one element; an empty result yields
     * null.
     */
    public LocalizedDestination findById(String id){
        List<LocalizedDestination> list = getDestinations(_findById(id));
        return list.size()>0 ? list.get(0) : null;
    }

    /**
     * Only the object's id is used; its other fields are ignored.
     */
    public void delete(LocalizedDestination modelTobeDeleted){
        _deleteById(modelTobeDeleted.getId());
    }

    /**
     * A missing id removes nothing and only logs a message.
     */
    public void deleteById(String id) {
        _deleteById(id);
    }

    /**
     * Walks the cursor from its first row to past the last and fills a fresh LocalizedDestination
     * for each row; an empty cursor gives an empty list. The cursor is closed here, so callers
     * must not reuse it.
     */
    private List<LocalizedDestination> getDestinations(Cursor cursor) {
        List<LocalizedDestination> destinationList = new ArrayList<LocalizedDestination>();

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                // Add each result to the list of Destinations
                LocalizedDestination destination = (LocalizedDestination) getPopulatedInstance(new LocalizedDestination(), cursor);
                destinationList.add(destination);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return destinationList;
    }
}
