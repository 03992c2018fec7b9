/*
 * Enumerates three action kinds: TAP, RECEIVE and PROCESS.
 */
package com.jalrazo.android.discounts.plugin.infos;

public enum Action {
    TAP,
    RECEIVE,
    PROCESS,
}
