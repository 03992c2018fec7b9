package com.jalrazo.android.discounts.common;

/**
 * Abstract and empty: it cannot be instantiated and adds no behaviour.
 */
public abstract class NativeVersion$$ExternalSyntheticApiModelOutline0 {
}
