/*
 * Gson model holding a ConfigurationGroup and a Settings object.
 */
package com.jalrazo.android.discounts.event.api.configuration;

import com.google.gson.annotations.Expose;

public class Configuration {

    @Expose
    private ConfigurationGroup configurationGroup;
    @Expose
    private Settings settings;

    /**
     * @return The configurationGroup
     */
    public ConfigurationGroup getConfigurationGroup() {
        return configurationGroup;
    }

    /**
     * @param configurationGroup The configurationGroup
     */
    public void setConfigurationGroup(final ConfigurationGroup configurationGroup) {
        this.configurationGroup = configurationGroup;
    }

    /**
     * @return The settings
     */
    public Settings getSettings() {
        return settings;
    }

    /**
     * @param settings The settings
     */
    public void setSettings(final Settings settings) {
        this.settings = settings;
    }

}
