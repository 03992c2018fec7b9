package com.zendania.android.iawebservices.model.era;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One credential of an entitlement check: a field the club asks for (ValidationInputFields) and its value. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CredentialItem {

    @JsonProperty("dig:name")
    private final String name;

    @JsonProperty("dig:value")
    private final String value;

    public CredentialItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
