/*
 * Parcelable, mutable model for a parking detail entry: name, distance, type, maximum height,
 * phone and address as strings, plus rate and opening-hour lists, a Location and an Image.
 * Instances are filled through setters after the no-argument constructor or restored from a
 * Parcel. Equality, hashing and toString cover the six strings and the two lists only, so two
 * items that differ only in location or image are equal. extractDistance turns the distance string
 * into a number.
 */
package com.zendania.android.liveparking.models.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendania.android.liveparking.models.Image;
import com.zendania.android.liveparking.models.OpeningHour;
import com.zendania.android.liveparking.models.Rate;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ParkingDetailItem implements Parcelable {

    public static final Parcelable.Creator<ParkingDetailItem> CREATOR = new Parcelable.Creator<ParkingDetailItem>() {
        @Override
        public ParkingDetailItem createFromParcel(Parcel source) {
            return new ParkingDetailItem(source);
        }

        @Override
        public ParkingDetailItem[] newArray(int size) {
            return new ParkingDetailItem[size];
        }
    };

    private String mName;
    private String mDistance;
    private String mType;
    private String mMaxHeight;
    private String mPhone;
    private String mAddress;
    private List<Rate> rates;
    private List<OpeningHour> openingHours;
    /**
     * May be null; writeParcelable records a null, and readParcelable with this class loader
     * restores it as null.
     */
    private Location mLocation;
    private Image image;

    public ParkingDetailItem() {
    }

    protected ParkingDetailItem(Parcel in) {
        this.mName = in.readString();
        this.mDistance = in.readString();
        this.mType = in.readString();
        this.mMaxHeight = in.readString();
        this.mPhone = in.readString();
        this.mAddress = in.readString();
        // Each list is rebuilt through its element type's CREATOR, in the same order writeToParcel
        // writes the lists.
        this.rates = in.createTypedArrayList(Rate.CREATOR);
        this.openingHours = in.createTypedArrayList(OpeningHour.CREATOR);
        this.mLocation = in.readParcelable(Location.class.getClassLoader());
        // Image is not Parcelable, so its three fields are written after a presence flag.
        if (in.readByte() != 0) {
            // A zero flag leaves image null, matching an item that was written without one.
            this.image = new Image();
            this.image.setTypeId(in.readInt());
            this.image.setPhotoType(in.readString());
            this.image.setUrl(in.readString());
        }
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    public String getDistance() {
        return mDistance;
    }

    public void setDistance(String mDistance) {
        this.mDistance = mDistance;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getMaxHeight() {
        return mMaxHeight;
    }

    public void setMaxHeight(String mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    /**
     * getPrices and setPrices read and write the rates list, and equals compares the rates through
     * getPrices.
     */
    public List<Rate> getPrices() {
        return rates;
    }

    public void setPrices(List<Rate> mPrices) {
        this.rates = mPrices;
    }

    public List<OpeningHour> getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(List<OpeningHour> mHours) {
        this.openingHours = mHours;
    }

    public String getPhone() {
        return this.mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(final Image image) {
        this.image = image;
    }

    /**
     * Returns 0 for a null or empty distance; otherwise it uses Double.parseDouble, so 1.25 yields
     * 1.25 and text with units such as 1.2 km throws NumberFormatException.
     */
    public double extractDistance() {
        return this.mDistance != null && !this.mDistance.isEmpty() ? Double.parseDouble(this.mDistance) : 0;
    }

    @Override
    public int hashCode() {
        // Seeds 17 and 31 are odd, as HashCodeBuilder requires; the appended fields are the same
        // ones equals compares, so equal items share a hash.
        return new HashCodeBuilder(17, 31).
                append(this.mName).
                append(this.mDistance).
                append(this.mType).
                append(this.mMaxHeight).
                append(this.mPhone).
                append(this.mAddress).
                append(this.rates).
                append(this.openingHours).
                toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test rejects null and other types before the casts; the other item's
        // fields are read through its getters.
        return obj instanceof ParkingDetailItem
                && (obj == this
                || new EqualsBuilder().
                append(this.mName, ((ParkingDetailItem) obj).getName()).
                append(this.mDistance, ((ParkingDetailItem) obj).getDistance()).
                append(this.mType, ((ParkingDetailItem) obj).getType()).
                append(this.mMaxHeight, ((ParkingDetailItem) obj).getMaxHeight()).
                append(this.mPhone, ((ParkingDetailItem) obj).getPhone()).
                append(this.mAddress, ((ParkingDetailItem) obj).getAddress()).
                append(this.rates, ((ParkingDetailItem) obj).getPrices()).
                append(this.openingHours, ((ParkingDetailItem) obj).getOpeningHours()).
                isEquals());
    }

    @Override
    public String toString() {
        // Location and image are omitted from the text, as they are from equality.
        return new ToStringBuilder(this)
                .append("Parking name", this.mName)
                .append("Parking Distance", this.mDistance)
                .append("Parking Type", this.mType)
                .append("Parking Max Height", this.mMaxHeight)
                .append("Parking Phone", this.mPhone)
                .append("Parking address", this.mAddress)
                .append("Parking prices", this.rates)
                .append("Parking openingHours", this.openingHours)
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror ParkingDetailItem(Parcel): six strings, then rates, opening
     * hours, location and image.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mName);
        parcel.writeString(this.mDistance);
        parcel.writeString(this.mType);
        parcel.writeString(this.mMaxHeight);
        parcel.writeString(this.mPhone);
        parcel.writeString(this.mAddress);
        parcel.writeTypedList(this.rates);
        parcel.writeTypedList(this.openingHours);
        // The flags argument is passed on to the nested Location's own writeToParcel.
        parcel.writeParcelable(mLocation, i);
        // The presence byte tells the reader whether image fields follow; a null image writes only
        // this byte.
        parcel.writeByte((byte) (this.image != null ? 1 : 0));
        if (this.image != null) {
            // Written as int, string, string, the order in which the Parcel constructor reads them
            // into a new Image.
            parcel.writeInt(this.image.getTypeId());
            parcel.writeString(this.image.getPhotoType());
            parcel.writeString(this.image.getUrl());
        }
    }
}
