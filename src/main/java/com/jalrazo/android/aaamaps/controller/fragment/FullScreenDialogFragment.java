package com.jalrazo.android.aaamaps.controller.fragment;

import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.FullScreenDialogFragmentV2;

/**
 * The full-screen dialog fragment of the first maps generation: the same dialog as
 * {@link FullScreenDialogFragmentV2}, whose listener type {@link DialogFragmentListener} extends.
 */
public abstract class FullScreenDialogFragment extends FullScreenDialogFragmentV2 {
}
