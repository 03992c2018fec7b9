/*
 * Maps a diagnostic trouble code string to its category from its leading letter, and serves as the
 * Jackson creator when deserializing a category from a code.
 */
package com.zendania.android.iawebservices.model.diagnostic;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Represents the type of a DTC.
 */
public enum DTCCategory {

    UNKNOWN(null, "Unknown"),
    POWERTRAIN("P", "Powertrain trouble codes"),
    BODY("B", "Body trouble codes"),
    CHASSIS("C", "Chassis trouble codes"),
    ELECTRICAL("U", "Network/electrical trouble codes");

    private String codePrefix;
    private String description;

    DTCCategory(String code, String description) {
        this.codePrefix = code;
        this.description = description;
    }

    /**
     * The code is uppercased, so "p0301" becomes "P0301" and matches "P" for POWERTRAIN, while
     * "X123" or "" falls through to UNKNOWN; a null code fails on toUpperCase.
     */
    @JsonCreator
    public static DTCCategory fromDTC(String dtc) {
        String prefix = dtc.toUpperCase();

        for (DTCCategory cat : DTCCategory.values()) {
            // UNKNOWN is skipped because startsWith with its null prefix would throw
            // NullPointerException.
            if (cat != UNKNOWN) {
                if (prefix.startsWith(cat.getCodePrefix())) {
                    return cat;
                }
            }
        }

        // No known category matched: reported as UNKNOWN, whose shared prefix stays null
        return UNKNOWN;
    }

    public String getCodePrefix() {
        return codePrefix;
    }

    public String getDescription() {
        return description;
    }

}
