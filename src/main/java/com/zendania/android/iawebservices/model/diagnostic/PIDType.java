/*
 * Lists the supported vehicle parameter IDs with their numeric ids and descriptions, and converts
 * between a constant and its hex string form. fromHex is the Jackson creator, so JSON carrying a
 * hex PID string deserializes into a constant, and input that is unparseable or unlisted becomes
 * UNKNOWN. Ids are stored in decimal, so ENGINE_RPM's 12 corresponds to hex "c".
 */
package com.zendania.android.iawebservices.model.diagnostic;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Represents the type of PID (Parameter ID) to be requested when
 * querying the vehicle for live data.
 */
public enum PIDType {

    /**
     * The -1 id doubles as the fallback value in fromHex, so a failed parse ends on this constant
     * through the normal lookup.
     */
    UNKNOWN(-1, "Unknown PID"),
    MALFUNCTION_INDICATOR_LAMP_STATUS(1, "Malfunction indicator lamp status"),
    CALCULATED_ENGINE_LOAD(4, "Calculated engine load"),
    ENGINE_COOLANT_TEMPERATURE(5, "Engine coolant temperature"),
    INTAKE_MANIFOLD_ABSOLUTE_PRESSURE(11, "Intake manifold absolute pressure"),
    ENGINE_RPM(12, "Engine RPM"),
    VEHICLE_SPEED(13, "Vehicle speed"),
    INTAKE_AIR_PRESSURE(15, "Intake air pressure"),
    MAF_AIR_FLOW_RATE(16, "MAF air flow rate"),
    THROTTLE_POSITION(17, "Throttle position"),
    DISTANCE_TRAVELLED_WITH_MIL_ON(33, "Distance travelled with malfunction indicator lamp (MIL) on"),
    FUEL_LEVEL_INPUT(47, "Fuel level input"),
    NUMBER_OF_WARMUPS_SINCE_CODES_CLEARED(48, "Number of warm ups since codes cleared"),
    BAROMETRIC_PRESSURE(51, "Barometric pressure"),
    CATALYST_TEMPERATURE_BANK_1_SENSOR_1(60, "Catalyst temperature bank 1 sensor 1"),
    CATALYST_TEMPERATURE_BANK_2_SENSOR_1(61, "Catalyst temperature bank 2 sensor 1"),
    CATALYST_TEMPERATURE_BANK_1_SENSOR_2(62, "Catalyst temperature bank 1 sensor 2"),
    CATALYST_TEMPERATURE_BANK_2_SENSOR_2(63, "Catalyst temperature bank 2 sensor 2"),
    CONTROL_MODULE_VOLTAGE(66, "Control module voltage"),
    AMBIENT_AIR_TEMPERATURE(70, "Ambient air temperature"),
    TIME_RUN_WITH_MIL_ON(77, "Time run with malfunction indicator lamp (MIL) on"),
    ETHANOL_FUEL_PERCENT(82, "Ethanol fuel percent"),
    ABSOLUTE_FUEL_RAIL_PRESSURE(89, "Fuel rail pressure (absolute)"),
    RELATIVE_ACCELERATOR_PEDAL_POSITION(90, "Relative accelerator pedal position"),
    HYBRYD_BATTERY_PACK_REMAINING_LIFE(91, "Hybrid battery pack remaining life"),
    ENGINE_OIL_TEMPERATURE(92, "Engine oil temperature");

    private static final String TAG = PIDType.class.getSimpleName();

    private int id;
    private String description;

    PIDType(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the hex representation of the PID type.
     */
    public String toHex() {
        // Integer.toHexString gives lowercase digits without zero padding, so 12 yields "c" and 66
        // yields "42", while UNKNOWN's -1 yields "ffffffff".
        return Integer.toHexString(this.id);
    }

    /**
     * @param pid the PID as a hex string
     * @return The PID type with the given id, or UNKNOWN if none matches
     */
    @JsonCreator
    public static PIDType fromHex(String pid) {
        // Starting from UNKNOWN's id means any parse failure still reaches the loop and resolves
        // to UNKNOWN.
        int pidAsInt = UNKNOWN.id;
        try {
            // Radix-16 parsing accepts either letter case, so "0C" and "0c" both give 12
            // (ENGINE_RPM). Text like "ZZ", null, or a value beyond int range such as "ffffffff"
            // throws, is logged, and leaves -1.
            pidAsInt = Integer.parseInt(pid, 16);
        } catch (Exception e) {
            Log.e(TAG, String.format("Unable to parse hex pid with value '%s'", pid), e);
        }

        // This is a linear scan over all constants, and since ids are distinct at most one can
        // match; a well-formed but unlisted id such as "3" returns UNKNOWN.
        for (PIDType type : PIDType.values()) {
            if (type.id == pidAsInt) {
                return type;
            }
        }

        return UNKNOWN;
    }

}
