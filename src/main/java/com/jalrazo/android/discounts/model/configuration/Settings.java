package com.jalrazo.android.discounts.model.configuration;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one configuration entry.
 */
public class Settings {

    @Expose
    private List<Setting> setting = new ArrayList<>();

    public List<Setting> getSetting() {
        return setting;
    }
}
