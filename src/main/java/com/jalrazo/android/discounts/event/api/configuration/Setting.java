package com.jalrazo.android.discounts.event.api.configuration;

import com.google.gson.annotations.Expose;

/**
 * One name/value setting of a configuration reply.
 */
public class Setting {

    @Expose
    private String name;
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
