/*
 * Declares a nested enum Mode with two values, Single and Multiple, and no other members.
 */
package com.jalrazo.ccmframework.ui.utils.swipe.util;

public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
