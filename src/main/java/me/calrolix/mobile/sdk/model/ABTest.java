package me.calrolix.mobile.sdk.model;

/** A running A/B test and the variation this user is in. */
public class ABTest {
    public String name;
    public Variation variation;

    public static class Variation {
        public String value;
    }
}
