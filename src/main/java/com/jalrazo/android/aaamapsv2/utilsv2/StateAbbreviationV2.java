package com.jalrazo.android.aaamapsv2.utilsv2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** US state and Canadian province names to their postal abbreviations. */
public class StateAbbreviationV2 {
    private static StateAbbreviationV2 instance;
    private final Map<String, String> abbreviations = new HashMap<>();

    private StateAbbreviationV2() {
        String[] pairs = {"Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "Arkansas", "AR", "California", "CA",
                "Colorado", "CO", "Connecticut", "CT", "Delaware", "DE", "District of Columbia", "DC", "Florida", "FL",
                "Georgia", "GA", "Hawaii", "HI", "Idaho", "ID", "Illinois", "IL", "Indiana", "IN", "Iowa", "IA",
                "Kansas", "KS", "Kentucky", "KY", "Louisiana", "LA", "Maine", "ME", "Maryland", "MD",
                "Massachusetts", "MA", "Michigan", "MI", "Minnesota", "MN", "Mississippi", "MS", "Missouri", "MO",
                "Montana", "MT", "Nebraska", "NE", "Nevada", "NV", "New Hampshire", "NH", "New Jersey", "NJ",
                "New Mexico", "NM", "New York", "NY", "North Carolina", "NC", "North Dakota", "ND", "Ohio", "OH",
                "Oklahoma", "OK", "Oregon", "OR", "Pennsylvania", "PA", "Rhode Island", "RI", "South Carolina", "SC",
                "South Dakota", "SD", "Tennessee", "TN", "Texas", "TX", "Utah", "UT", "Vermont", "VT",
                "Virginia", "VA", "Washington", "WA", "West Virginia", "WV", "Wisconsin", "WI", "Wyoming", "WY",
                "Alberta", "AB", "British Columbia", "BC", "Manitoba", "MB", "New Brunswick", "NB",
                "Newfoundland and Labrador", "NL", "Nova Scotia", "NS", "Ontario", "ON", "Prince Edward Island", "PE",
                "Quebec", "QC", "Saskatchewan", "SK"};
        for (int i = 0; i < pairs.length; i += 2) {
            abbreviations.put(pairs[i].toLowerCase(Locale.US), pairs[i + 1]);
        }
    }

    public static synchronized StateAbbreviationV2 getInstance() {
        if (instance == null) {
            instance = new StateAbbreviationV2();
        }
        return instance;
    }

    /** The abbreviation, or the name itself when it is not a known state or province. */
    public String getStateAbbreviation(String name) {
        if (name == null) {
            return null;
        }
        String abbreviation = abbreviations.get(name.toLowerCase(Locale.US));
        return abbreviation != null ? abbreviation : name;
    }
}
