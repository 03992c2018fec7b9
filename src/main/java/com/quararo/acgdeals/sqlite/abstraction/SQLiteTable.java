/*
 * Contract for a table that can create and drop itself.
 */
package com.quararo.acgdeals.sqlite.abstraction;

public interface SQLiteTable {
    void createTable();
    void dropTable();
}
