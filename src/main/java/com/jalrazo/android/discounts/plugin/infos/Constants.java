package com.jalrazo.android.discounts.plugin.infos;

/** The older plugin set's name for the app's constants. */
public class Constants extends com.jalrazo.android.discounts.Constants {
}
