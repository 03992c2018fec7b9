/*
 * Pairs each log kind with a label, and toString returns that label instead of the constant's
 * name.
 */
package com.zendania.android.iawebservices.model.rest.log;

public enum LogType {
    EVENT("UBIlogEvents"), EXCEPTION("UBIlogExceptions");

    private String name;

    LogType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
