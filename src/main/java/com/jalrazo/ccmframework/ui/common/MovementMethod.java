/*
 * Link movement method that also reports arbitrary text selection as allowed.
 */
package com.jalrazo.ccmframework.ui.common;

import android.text.method.LinkMovementMethod;

public class MovementMethod extends LinkMovementMethod {
    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }
}
