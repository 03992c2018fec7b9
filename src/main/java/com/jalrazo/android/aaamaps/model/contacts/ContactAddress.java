package com.jalrazo.android.aaamaps.model.contacts;

/** A postal address of a device contact. */
public class ContactAddress {
    private final String name;
    private final String address;

    public ContactAddress(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
}
