/*
 * Map-marker model pairing a ParkingListItem with a Location, usable by the Google Maps clustering
 * utility as a ClusterItem. getPosition builds a LatLng from the location on each call, and the
 * title and snippet are always null. Both fields are parceled as nested Parcelables, written and
 * read in the same order: item, then location.
 */
package com.zendania.android.liveparking.models.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ParkingMapItem implements Parcelable, ClusterItem {

    public static final Parcelable.Creator<ParkingMapItem> CREATOR = new Parcelable.Creator<ParkingMapItem>() {
        @Override
        public ParkingMapItem createFromParcel(Parcel source) {
            return new ParkingMapItem(source);
        }

        @Override
        public ParkingMapItem[] newArray(int size) {
            return new ParkingMapItem[size];
        }
    };

    private ParkingListItem item;
    private Location location;

    public ParkingMapItem() {
    }

    protected ParkingMapItem(Parcel in) {
        // Each nested object is restored with its own class's loader; a null written by
        // writeParcelable is read back as null.
        this.item = in.readParcelable(ParkingListItem.class.getClassLoader());
        this.location = in.readParcelable(Location.class.getClassLoader());
    }

    public ParkingListItem getItem() {
        return item;
    }

    public void setItem(ParkingListItem item) {
        this.item = item;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public int hashCode() {
        // Odd seeds 19 and 17 satisfy HashCodeBuilder; item and location hash through their own
        // hashCode, which for ParkingListItem covers its four strings.
        return new HashCodeBuilder(19, 17).
                append(this.item).
                append(this.location).
                toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ParkingMapItem
                && (obj == this
                || new EqualsBuilder().
                append(this.item, ((ParkingMapItem) obj).item).
                append(this.location, ((ParkingMapItem) obj).location).
                isEquals());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("item", this.item).
                append("location", this.location).
                toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.item, flags);
        dest.writeParcelable(this.location, flags);
    }

    @Override
    public LatLng getPosition() {
        // Requires location to be set, since a null location throws NullPointerException here. A
        // new LatLng is built on each call, so later setLocation calls show up in the position.
        return new LatLng(this.location.getLatitude(), this.location.getLongitude());
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
