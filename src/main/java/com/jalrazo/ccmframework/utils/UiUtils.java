package com.jalrazo.ccmframework.utils;

/**
 * Small text helpers for the screens and tags.
 */
public class UiUtils {

    /**
     * "menu clicked" gives "Menu Clicked": each word's first letter upper case, the rest lower.
     */
    public static String toTitleCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                start = true;
                out.append(c);
            } else {
                out.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
                start = false;
            }
        }
        return out.toString();
    }
}
