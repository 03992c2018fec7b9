package me.calrolix.mobile.sdk.model;

import java.util.regex.Pattern;

/** A vehicle as the VIN lookup decodes it. */
public class Vehicle extends Model {

    /** How the VIN was entered. */
    public enum EntryMode {
        MANUAL,
        SCANNED
    }

    /** 17 characters, digits and capital letters other than I, O and Q. */
    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");

    public long id;
    public String vin;
    public int year;
    public String make;
    public String model;
    public EntryMode entryMode;

    public static boolean validate(String aVin) {
        return aVin != null && VIN.matcher(aVin).matches();
    }

    public static final Creator<Vehicle> CREATOR = creator(Vehicle.class);
}
