/*
 * Gson model with two exposed string fields, LastUpdated and Type, mapped by their field names.
 */
package com.jalrazo.ccmframework.model;

import com.google.gson.annotations.Expose;

public class ApiInfo {

    @Expose
    private String LastUpdated;
    @Expose
    private String Type;

    public String getLastUpdated() {
        return LastUpdated;
    }

    public String getType() {
        return Type;
    }

}
