package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * One advertising-data structure of a BLE scan record: its value length and type byte. Known types
 * are parsed into subclasses.
 */
public class ADStructure {

    public int size;
    public int type;
}
