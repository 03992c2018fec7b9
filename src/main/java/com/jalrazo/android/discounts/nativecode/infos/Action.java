/*
 * Plain enum of three constants, in ordinal order TAP, RECEIVE, PROCESS.
 */
package com.jalrazo.android.discounts.nativecode.infos;

public enum Action {

    TAP,
    RECEIVE,
    PROCESS

}
