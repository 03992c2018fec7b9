package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poitablistv2;

/** Opens the filter page of a category list. */
public interface PoiTabListFragmentCallbackV2 {
    void onLaunchFilter(String catCode, String title);
}
