/*
 * Holds a postal address with optional coordinates, read from XML by Simple with every element
 * optional, and turns it into display text. getFullAddressString and getHomeAddressString both
 * build on the private getAddressWithoutPostCode, which joins street number and street, suburb and
 * state with ", " separators. The full form then appends the postcode the same way. writeObject
 * and readObject stream the fields in one fixed order, so the two must be changed together.
 */
package com.zendania.erstest.ers.webservice.model;

import android.support.annotation.NonNull;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lombok.SneakyThrows;

import org.simpleframework.xml.Element;

public class Address implements Serializable
{
    /**
     * A fixed serial UID keeps instances serialized earlier readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -8329109469056460415L;

    @Element(required=false)
    private String street;

    @Element(required=false)
    private String suburb;

    @Element(required=false)
    private String state;

    @Element(required=false)
    private String postcode;

    @Element(required=false)
    private String type;

    @Element(required=false)
    private String streetNumber;

    /**
     * When the element is absent, lat and lon stay 0.0, so a zero coordinate can't be told apart
     * from a missing one.
     */
    @Element(required=false)
    private double lat;

    @Element(required=false)
    private double lon;

    public String getStreet()
    {
        return street;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    public String getSuburb()
    {
        return suburb;
    }

    public void setSuburb(String suburb)
    {
        this.suburb = suburb;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getPostcode()
    {
        return postcode;
    }

    public void setPostcode(String postcode)
    {
        this.postcode = postcode;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getStreetNumber()
    {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber)
    {
        this.streetNumber = streetNumber;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    public void setLon(double lon)
    {
        this.lon = lon;
    }

    @SneakyThrows
    public void writeObject(ObjectOutputStream out) throws java.io.IOException
    {
        // This order is the stream format: readObject reads street, suburb, state, postcode, type,
        // lat and lon in the same sequence, so any reordering or added field must be mirrored
        // there.
        out.writeObject(street);
        out.writeObject(suburb);
        out.writeObject(state);
        out.writeObject(postcode);
        out.writeObject(type);
        out.writeDouble(lat);
        out.writeDouble(lon);

    }

    @SneakyThrows
    public void readObject(ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        street = (String) in.readObject();
        suburb = (String) in.readObject();
        state = (String) in.readObject();
        postcode = (String) in.readObject();
        type = (String) in.readObject();
        lat = in.readDouble();
        lon = in.readDouble();
    }

    public String getFullAddressString()
    {
        StringBuilder s = getAddressWithoutPostCode();

        // A null postcode leaves the text unchanged; the separator is added only when something
        // precedes it and the text doesn't already end with ", ".
        if (null != postcode)
        {
            if (s.length() > 0 && !s.toString().endsWith(", "))
            {
                s.append(", ");
            }

            s.append(postcode);
        }

        return s.toString();
    }

    public String getHomeAddressString()
    {
        return getAddressWithoutPostCode().toString();
    }

    @NonNull
    private StringBuilder getAddressWithoutPostCode()
    {
        // Example: street "Main St", streetNumber "12", suburb "Eastwood" and state "NSW" give "12
        // Main St, Eastwood, NSW"; with postcode "2122" the full form adds ", 2122".
        StringBuilder s = new StringBuilder("");

        if (null != street)
        {
            s.append(street);
            // The number is prefixed only when a street exists and differs from it, so
            // streetNumber "12" with street "12" yields "12", not "12 12"; without a street the
            // number is dropped.
            if (null != streetNumber && !streetNumber.equals(street))
            {
                s.insert(0, streetNumber + " ");
            }
        }

        if (null != suburb)
        {
            // Checking for a trailing ", " avoids a doubled separator when the previous part
            // already ended with one.
            if (s.length() > 0 && !s.toString().endsWith(", "))
            {
                s.append(", ");
            }

            s.append(suburb);
        }

        if (null != state)
        {
            if (s.length() > 0 && !s.toString().endsWith(", "))
            {
                s.append(", ");
            }

            s.append(state);
        }
        return s;
    }

    public double getLat()
    {
        return lat;
    }

    public double getLon()
    {
        return lon;
    }
}
