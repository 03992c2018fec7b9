package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * Parses the manufacturer data (after the company ID) of one company.
 */
interface ADMfgSpecInnerDataParser {

    ADMfgSpec parse(byte[] data);
}
