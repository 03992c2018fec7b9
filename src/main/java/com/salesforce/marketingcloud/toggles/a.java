/*
 * Three states, UNKNOWN, ENABLED and DISABLED; b() returns a Kotlin EnumEntries list built once.
 */
package com.salesforce.marketingcloud.toggles;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum a {
    UNKNOWN,
    ENABLED,
    DISABLED;

    private static final EnumEntries<a> f = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<a> b() {
        return f;
    }
}
