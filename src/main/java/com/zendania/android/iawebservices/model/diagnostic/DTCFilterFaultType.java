package com.zendania.android.iawebservices.model.diagnostic;

/**
 * Which fault codes a DTC request asks for. DTCFilter parcels it by ordinal.
 */
public enum DTCFilterFaultType {
    ALL,
    CURRENT,
    PENDING,
    HISTORIC
}
