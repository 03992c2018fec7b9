package com.zendania.erstest.ers.util;

import android.location.Address;

/**
 * One line of text for an address: its address lines joined, or street, locality, state and
 * postcode when it has none; with the country when asked.
 */
public final class AddressFormatter {

    private AddressFormatter() {
    }

    public static String format(Address address, boolean withCountry) {
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (address.getMaxAddressLineIndex() >= 0) {
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                append(text, address.getAddressLine(i));
            }
        } else {
            append(text, join(address.getSubThoroughfare(), address.getThoroughfare()));
            append(text, address.getLocality());
            append(text, join(address.getAdminArea(), address.getPostalCode()));
        }
        if (withCountry) {
            append(text, address.getCountryName());
        }
        return text.toString();
    }

    private static String join(String first, String second) {
        if (first == null) {
            return second;
        }
        return second == null ? first : first + " " + second;
    }

    private static void append(StringBuilder text, String part) {
        if (part != null && !part.isEmpty()) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(part);
        }
    }
}
