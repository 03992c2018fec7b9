package com.jalrazo.ccmframework.db.model;

/**
 * This is a base interface used for interface inheritance
 */
public interface BaseColumns
{
    /**
     * Interface fields are implicitly public, static and final, so implementers inherit them.
     */
    static final String _ID = "_id";
    static final String _COUNT = "_count";
}
