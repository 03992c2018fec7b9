/*
 * Lists analytic action kinds, each with a string code, and maps a code back to its constant
 * through a lookup table that is filled once when the enum loads.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import java.util.HashMap;

public enum AnalyticAction {
    PageView("pageView"),
    CtaClick("ctaClick"),
    NavigationClick("navigationClick"),
    SwipeLeft("swipeLeft"),
    SwipeRight("swipeRight"),
    SwipeDown("swipeDown"),
    SwipeUp("swipeUp"),
    SystemTriggered("systemTriggered"),
    Error("error");

    private String value;

    private static HashMap<String, AnalyticAction> map = new HashMap<>();

    static {
        for (AnalyticAction enumV : AnalyticAction.values()) {
            map.put(enumV.value, enumV);
        }
    }

    // Constructor
    AnalyticAction(String value) {
        this.value = value;
    }

    /**
     * Lookup is exact and case-sensitive: "ctaClick" gives CtaClick, while "CtaClick" or an
     * unknown code gives null.
     */
    public static AnalyticAction actionFor(String action) {
        return map.get(action);
    }

    // Getter
    public String getValue() {
        return value;
    }

}
