package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * Parses the value bytes of one advertising-data structure type.
 */
interface ADStructureParser {

    ADStructure parse(byte[] data);
}
