/*
 * Empty event class whose type alone carries the message; it holds no state.
 */
package com.jalrazo.android.discounts.event.api;

public class UnauthorizedExceptionEvent {
}
