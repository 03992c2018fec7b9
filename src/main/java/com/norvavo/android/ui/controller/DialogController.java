/*
 * Shows a dialog fragment through the given fragment manager, always under the same fixed tag.
 */
package com.norvavo.android.ui.controller;

import android.app.DialogFragment;
import android.app.FragmentManager;

public class DialogController {

    public void show(final DialogFragment dialogFragment, final FragmentManager fragmentManager) {
        dialogFragment.show(fragmentManager, "applause_dialog");
    }
}
