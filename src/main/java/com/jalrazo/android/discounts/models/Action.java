/*
 * Declares three constant action kinds: TAP, RECEIVE and PROCESS.
 */
package com.jalrazo.android.discounts.models;

public enum Action {
    TAP, RECEIVE, PROCESS
}
