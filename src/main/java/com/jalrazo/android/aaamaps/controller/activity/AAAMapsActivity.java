package com.jalrazo.android.aaamaps.controller.activity;

/**
 * The V1 map screen of the implicit action android.intent.action.GO_AAA_MAP (AAAMapsV1 and the
 * discounts/offices native actions): the embedded map with its category tray, menus and lists.
 */
public class AAAMapsActivity extends AAAMapsBaseEmbeddedActivity {
}
