/*
 * Holds the message table's name and column names, with _ID inherited from
 * android.provider.BaseColumns as "_id"; getColumns builds a new array on each call, so a caller
 * that edits it does not affect other callers.
 */
package com.jalrazo.ccmframework.db.model;

/**
 * This class contains the column names to be used in creating the database.
 */
public class MessageColumns implements android.provider.BaseColumns {
	public static final String MESSAGE_ID = "messageId";
    public static final String SUBJECT = "subject";
    public static final String TITLE = "title";
    public static final String BODY = "body";
    public static final String READ = "read";
    public static final String TIMESTAMP = "timestamp";
    public static final String TABLE = "MessagesTable";

    /**
     * The array order puts TITLE last, unlike the declaration order, so a projection built from
     * this array has its columns at these positions.
     */
    public String[] getColumns()
    {
        return new String[]{
                _ID,
                MESSAGE_ID,
                SUBJECT,
                BODY,
				READ,
				TIMESTAMP,
				TITLE
        };
    }
}
