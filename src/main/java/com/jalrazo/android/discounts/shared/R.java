package com.jalrazo.android.discounts.shared;

public final class R {
    private R() {
        // Prevent instantiation.
    }
}
