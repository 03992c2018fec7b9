/*
 * Holds a contact's name, address, phone and icon URI as immutable values, and offers a
 * case-insensitive substring search across the three text fields.
 */
package com.zendania.android.heretothere.data.model;

import android.net.Uri;
import android.support.annotation.NonNull;

public class Contact{

    private final Uri iconUri;
    private final String name;
    private final String address;
    private final String phone;

    public Contact(String name, String address, String phone, Uri iconUri) {
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.iconUri = iconUri;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public Uri getIconUri() {
        return iconUri;
    }

    /**
     * Lower-cases both sides and returns true if any non-null field contains the text; for
     * example, "main" matches the address "12 Main St". An empty constraint matches whenever any
     * field is non-null.
     */
    public boolean contains(@NonNull CharSequence constraint) {
        String lowercaseConstraint = constraint.toString().toLowerCase();
        return (name != null && name.toLowerCase().contains(lowercaseConstraint))
                || (address != null && address.toLowerCase().contains(lowercaseConstraint))
                || (phone != null && phone.toLowerCase().contains(lowercaseConstraint));
    }

    @Override
    public String toString() {
        // Returns the name, which may be null.
        return name;
    }
}
