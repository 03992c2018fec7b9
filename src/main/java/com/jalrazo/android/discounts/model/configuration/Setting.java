package com.jalrazo.android.discounts.model.configuration;

/**
 * One name/value setting of a configuration reply (the configuration event's Setting, under the
 * name the download tasks use).
 */
public class Setting extends com.jalrazo.android.discounts.event.api.configuration.Setting {
}
