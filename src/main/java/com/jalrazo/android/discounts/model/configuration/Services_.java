package com.jalrazo.android.discounts.model.configuration;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The "services" object of a configuration reply: its configuration entries.
 */
public class Services_ {

    @Expose
    private List<Configuration> configuration = new ArrayList<>();

    public List<Configuration> getConfiguration() {
        return configuration;
    }

    /** One configuration entry (a club's settings). */
    public static class Configuration {
        @Expose
        private Settings settings;

        public Settings getSettings() {
            return settings;
        }
    }
}
