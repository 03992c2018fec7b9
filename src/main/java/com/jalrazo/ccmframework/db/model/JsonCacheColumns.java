/*
 * Names the cache table and its two columns, keyed by an htmlId column; getColumns returns a new
 * two-element array with the key first and the content second.
 */
package com.jalrazo.ccmframework.db.model;

public class JsonCacheColumns
{
    public static final String _ID = "htmlId";
    public static final String CONTENT = "content";
    public static final String TABLE = "HTMLCacheTable";

    public String[] getColumns()
    {
        return new String[]
        {
            _ID,
            CONTENT
        };
    }
}
