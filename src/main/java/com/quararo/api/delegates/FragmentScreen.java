/*
 * Declares one callback taking a FragmentManager, a screen id, an optional tag and a back-stack
 * flag.
 */
package com.quararo.api.delegates;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

public interface FragmentScreen {

    void show(final FragmentManager fm, final int screenId, final @Nullable String tag,
              final boolean addToBackStatus);
}
