package com.jalrazo.android.aaamaps.controller.fragment;

import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.DialogFragmentListenerV2;

/**
 * DialogFragmentListener allows for callbacks when events take place: the first maps
 * generation's name for {@link DialogFragmentListenerV2}.
 */
public interface DialogFragmentListener extends DialogFragmentListenerV2 {
}
