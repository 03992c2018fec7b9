/*
 * Holds one destination: its key, owner, display name, address parts, type code, coordinates,
 * traffic estimates, flags and image reference. The DAO layer reads and writes it by reflection,
 * matching each field name to a column of the same name in the LocalizedDestination table, so
 * renaming or adding a persisted field needs the same change to that table. It also moves between
 * Android components as a Parcelable, written and read field by field in one fixed order. The
 * nested DestinationType enum turns the stored integer type code into a type with a drawable icon.
 */
package com.zendania.android.heretothere.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import com.zendania.android.heretothere.R;

public class LocalizedDestination implements Parcelable {

    /**
     * Named with the underscore so that reflection maps it to the _id primary-key column.
     */
    private String _id;
    private String driverId;

    private String name;
    private String address;
    private String addressStreet;
    private String addressSuburb;
    private String addressState;
    private String addressPostcode;
    private String addressCountry;

    /**
     * Stored as the raw code; 0, the default for a new instance, resolves to PERSON in
     * getDestinationType.
     */
    private int destinationTypeCode;
    private double latitude;
    private double longitude;
    /**
     * New instances start with zero times and a congestion of -1; objects loaded from the database
     * or from a Parcel take the stored values instead.
     */
    private long trafficUpdateTime = 0L;
    private long estimatedTime = 0L;
    private int congestion = -1;
    private boolean isFavourite;
    private String smartAddressId;
    private String imageUrl;
    private String imageId;
    private boolean isAvoidTollway;

    public String getId() {
        return _id;
    }
    public int getDestinationTypeCode() {
        return destinationTypeCode;
    }
    public boolean isFavourite() {
        return  isFavourite;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddressStreet() {
        return addressStreet;
    }
    public String getAddressSuburb() {
        return addressSuburb;
    }
    public String getAddressState() {
        return addressState;
    }
    public String getAddressPostcode() {
        return addressPostcode;
    }
    public String getAddressCountry() {
        return addressCountry;
    }
    public void setId(String _id) {
        this._id = _id;
    }
    /**
     * Returns null when the stored code matches no DestinationType.
     */
    public DestinationType getDestinationType() { return DestinationType.fromCode(destinationTypeCode); }
    /**
     * Stores only the code, so the argument must not be null.
     */
    public void setDestinatypeType(DestinationType destinatypeType) {
        this.destinationTypeCode = destinatypeType.getCode();
    }
    public String getDriverId() {
        return driverId;
    }
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }
    public void setAddressSuburb(String addressSuburb) {
        this.addressSuburb = addressSuburb;
    }
    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }
    public void setAddressPostcode(String addressPostcode) {
        this.addressPostcode = addressPostcode;
    }
    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }
    public void setDestinationTypeCode(int destinationTypeCode) {
        this.destinationTypeCode = destinationTypeCode;
    }
    public void setTrafficUpdateTime(long trafficUpdateTime) {
        this.trafficUpdateTime = trafficUpdateTime;
    }
    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }
    public void setSmartAddressId(String smartAddressId) {
        this.smartAddressId = smartAddressId;
    }
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
    public long getEstimatedTime() {
        return estimatedTime;
    }
    public void setEstimatedTime(long estimatedTime) {
        this.estimatedTime = estimatedTime;
    }
    public int getCongestion() {
        return congestion;
    }
    public void setCongestion(int congestion) {
        this.congestion = congestion;
    }
    public long getTrafficUpdateTime() {
        return trafficUpdateTime;
    }
    /**
     * Reads the same field as isFavourite(); setIsFavourite and setFavourite both write that one
     * field.
     */
    public boolean getIsFavourite() {
        return this.isFavourite;
    }
    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public String getSmartAddressId() {
        return smartAddressId;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getImageId() {
        return imageId;
    }
    public boolean isAvoidTollway() {
        return isAvoidTollway;
    }
    public void setAvoidTollway(boolean avoidTollway) {
        isAvoidTollway = avoidTollway;
    }

    /**
     * Returns 0 because only strings and primitives are written to the Parcel, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here defines the Parcel layout and must match fromParcel exactly; each boolean
     * goes out as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.driverId);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.addressStreet);
        dest.writeString(this.addressSuburb);
        dest.writeString(this.addressState);
        dest.writeString(this.addressPostcode);
        dest.writeString(this.addressCountry);
        dest.writeInt(this.destinationTypeCode);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.trafficUpdateTime);
        dest.writeLong(this.estimatedTime);
        dest.writeInt(this.congestion);
        dest.writeByte(this.isFavourite ? (byte) 1 : (byte) 0);
        dest.writeString(this.smartAddressId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageId);
        dest.writeByte(this.isAvoidTollway ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order that writeToParcel wrote; any nonzero byte becomes true.
     */
    private static LocalizedDestination fromParcel(Parcel in) {
        LocalizedDestination localizedDestination = new LocalizedDestination();
        localizedDestination._id = in.readString();
        localizedDestination.driverId = in.readString();
        localizedDestination.name = in.readString();
        localizedDestination.address = in.readString();
        localizedDestination.addressStreet = in.readString();
        localizedDestination.addressSuburb = in.readString();
        localizedDestination.addressState = in.readString();
        localizedDestination.addressPostcode = in.readString();
        localizedDestination.addressCountry = in.readString();
        localizedDestination.destinationTypeCode = in.readInt();
        localizedDestination.latitude = in.readDouble();
        localizedDestination.longitude = in.readDouble();
        localizedDestination.trafficUpdateTime = in.readLong();
        localizedDestination.estimatedTime = in.readLong();
        localizedDestination.congestion = in.readInt();
        localizedDestination.isFavourite = in.readByte() != 0;
        localizedDestination.smartAddressId = in.readString();
        localizedDestination.imageUrl = in.readString();
        localizedDestination.imageId = in.readString();
        localizedDestination.isAvoidTollway = in.readByte() != 0;
        return localizedDestination;
    }

    /**
     * Android looks up a static field with this exact name to rebuild single objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<LocalizedDestination> CREATOR = new Parcelable.Creator<LocalizedDestination>() {
        @Override
        public LocalizedDestination createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public LocalizedDestination[] newArray(int size) {
            return new LocalizedDestination[size];
        }
    };

    /**
     * Copies only the five structured address parts; the single-line address, name and coordinates
     * stay as they were.
     */
    public void updateFromAddress(com.zendania.android.iawebservices.model.rest.Address address) {
        addressStreet = address.getStreet();
        addressSuburb = address.getSuburb();
        addressState = address.getState();
        addressPostcode = address.getPostcode();
        addressCountry = address.getCountry();
    }

    /**
     * Returns null when no image URL is set; otherwise parses the stored string.
     */
    public Uri getImageUri() {
        return this.imageUrl != null ? Uri.parse(this.imageUrl) : null;
    }

    /**
     * Each constant pairs the integer code stored in destinationTypeCode with a drawable for its
     * icon.
     */
    public enum DestinationType {

        PERSON(0, R.drawable.htt_destination_icon_personal),
        HOME(1, R.drawable.htt_destination_icon_home),
        WORK(2, R.drawable.htt_destination_icon_work),
        FUEL(3, R.drawable.htt_destination_icon_fuel),
        AIRPORT(4, R.drawable.htt_destination_icon_airport),
        RESTAURANT(5, R.drawable.htt_destination_icon_restaurant),
        SHOPPING(6, R.drawable.htt_destination_icon_shopping),
        OTHER(7, R.drawable.htt_destination_icon_add);

        private final int code;
        private final int iconResId;

        DestinationType(int code, @DrawableRes int iconResId) {
            this.code = code;
            this.iconResId = iconResId;
        }

        /**
         * Searches linearly by code rather than by ordinal, so constants can be reordered without
         * changing stored data; for example, code 2 returns WORK and code 9 returns null.
         */
        public static DestinationType fromCode(int code) {
            for (DestinationType destinationType : DestinationType.values()) {
                if (code == destinationType.code) {
                    return destinationType;
                }
            }
            return null;
        }

        public int getCode() {
            return code;
        }

        @DrawableRes
        public int getIconResourceId() {
            return iconResId;
        }
    }
}
