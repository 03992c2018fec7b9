/*
 * Lists the table name and column names for stored message paging metadata. getColumns returns
 * them as ID, TOTAL, LIMIT, OFFSET, UNREAD, CUTOFF, which is not the Parcel order used in
 * MessagesMetaData.
 */
package com.jalrazo.ccmframework.db.model;

public class MessagesMetaDataColumns implements android.provider.BaseColumns
{
    public static final String ID = "id";
    public static final String TOTAL = "total";
    public static final String LIMIT = "thelimit";
    public static final String OFFSET = "offset";
    public static final String UNREAD = "unread";
    public static final String CUTOFF = "cutoff";
    public static final String TABLE = "MessagesMetaDataColumns";

    public String[] getColumns()
    {
        return new String[]
        {
            ID,
            TOTAL,
            LIMIT,
            OFFSET,
            UNREAD,
            CUTOFF
        };
    }
}
