package com.zendania.android.heretothere;

/**
 * State of the here-to-there module for the signed-in member: the customer key the destinations
 * service knows the member by (set by HereToThereMainActivity from its launch extras).
 */
public class HereToThere {

    private static String custKey;

    private HereToThere() {
    }

    public static String getCustKey() {
        return custKey;
    }

    public static void setCustKey(String custKey) {
        HereToThere.custKey = custKey;
    }
}
