package com.tealium.internal.listeners;

/** Stand-in (Tealium SDK, not served): the type of the listeners a Tealium Config holds. */
public interface EventListener {
}
