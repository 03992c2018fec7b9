package com.jalrazo.android.aaamaps.controller.fragment.print;

import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.printv2.PrintFragmentViewV2;

/** The print screen as its controller sees it: the first maps generation's name for {@link PrintFragmentViewV2}. */
public interface PrintFragmentView extends PrintFragmentViewV2 {
}
