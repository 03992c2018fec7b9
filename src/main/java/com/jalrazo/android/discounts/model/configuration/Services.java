package com.jalrazo.android.discounts.model.configuration;

import com.google.gson.annotations.Expose;

/**
 * Root of the configuration service reply (sso.rsoType.json, ionic.json):
 * {"services":{"configuration":[{"settings":{"setting":[{"name":..,"value":..}]}}]}}.
 */
public class Services {

    @Expose
    private Services_ services;

    public Services_ getServices() {
        return services;
    }
}
