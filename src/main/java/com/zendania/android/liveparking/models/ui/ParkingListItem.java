/*
 * Parcelable, mutable row model for a parking list, with distance, place, type and price all kept
 * as strings. extractDistance and extractPrice derive numeric or display values from the stored
 * strings, while equality, hashing and toString cover all four fields. The Parcel constructor
 * reads the four strings back in the order writeToParcel writes them.
 */
package com.zendania.android.liveparking.models.ui;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ParkingListItem implements Parcelable {

    public static final Parcelable.Creator<ParkingListItem> CREATOR = new Parcelable.Creator<ParkingListItem>() {
        @Override
        public ParkingListItem createFromParcel(Parcel source) {
            return new ParkingListItem(source);
        }

        @Override
        public ParkingListItem[] newArray(int size) {
            return new ParkingListItem[size];
        }
    };

    private String distance;
    private String place;
    private String type;
    private String price;

    public ParkingListItem() {
    }

    protected ParkingListItem(Parcel in) {
        this.distance = in.readString();
        this.place = in.readString();
        this.type = in.readString();
        this.price = in.readString();
    }


    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns 0 for a null or empty distance; otherwise Double.parseDouble is used, so 0.8 gives
     * 0.8 and a value with units throws NumberFormatException.
     */
    public double extractDistance() {
        return this.distance != null && !this.distance.isEmpty() ? Double.parseDouble(this.distance) : 0;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getType() {
        return type;
    }

    public void setType(String location) {
        this.type = location;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * When withSign is true the stored price gets a leading dollar sign, so 12.50 becomes $12.50,
     * and a null price becomes the text $null through string concatenation. Without the flag the
     * raw value is returned, null included.
     */
    public String extractPrice(boolean withSign) {
        String price = this.price;
        if (withSign) {
            price = "$" + price;
        }
        return price;
    }

    @Override
    public int hashCode() {
        // Seeds 17 and 31 are odd, as HashCodeBuilder requires; hashing the same four fields that
        // equals compares keeps equal rows hashing alike.
        return new HashCodeBuilder(17, 31).
                append(this.distance).
                append(this.place).
                append(this.type).
                append(this.price).
                toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test excludes null before casting, and each field is then compared with
        // null-tolerant equality.
        return obj instanceof ParkingListItem
                && (obj == this
                || new EqualsBuilder().
                append(this.distance, (((ParkingListItem) obj).getDistance())).
                append(this.place, (((ParkingListItem) obj).getPlace())).
                append(this.type, (((ParkingListItem) obj).getType())).
                append(this.price, (((ParkingListItem) obj).getPrice())).
                isEquals());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("distance", this.distance)
                .append("place", this.place)
                .append("type", this.type)
                .append("price", this.price)
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distance);
        dest.writeString(this.place);
        dest.writeString(this.type);
        dest.writeString(this.price);
    }
}
