/*
 * Holds a destination id and name, filled by Gson or built directly from a name. Its string form
 * is the name.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Destination implements Serializable {

    /* Response
     *
     */

    @SerializedName("DestinationID")
    public int destinationId;

    @SerializedName("DestinationName")
    public String destinationName;

    /* Constructors
     *
     */

    public Destination() {}

    /**
     * This sets only the name, leaving destinationId at 0.
     */
    public Destination(String destinationName) {
        this.destinationName = destinationName;
    }

    /* Object Methods
     *
     */

    @Override
    public String toString() {
        // Returns an empty string instead of "null" when no name is set, for example after the
        // empty constructor.
        return destinationName != null ? destinationName : "";
    }
}
