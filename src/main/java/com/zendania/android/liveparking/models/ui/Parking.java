/*
 * Parcelable container for the UI forms of parking results: list rows, detail entries and map
 * markers, each kept as its own list. The nested Builder converts a list of CarPark records into
 * each form through the matching converter, and build passes whatever it has gathered to the
 * private constructor. A form whose builder method was never called stays null. Parceling writes
 * the three typed lists in the order the Parcel constructor reads them back.
 */
package com.zendania.android.liveparking.models.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendania.android.iawebservices.model.CarPark;
import com.zendania.android.liveparking.converters.ParkingDetailItemConverter;
import com.zendania.android.liveparking.converters.ParkingListItemConverter;
import com.zendania.android.liveparking.converters.ParkingMapItemConverter;

import java.util.List;

public class Parking implements Parcelable {

    public static final Creator<Parking> CREATOR = new Creator<Parking>() {
        @Override
        public Parking createFromParcel(Parcel source) {
            return new Parking(source);
        }

        @Override
        public Parking[] newArray(int size) {
            return new Parking[size];
        }
    };

    /**
     * Getters hand out these same list references rather than copies.
     */
    private final List<ParkingListItem> mParkingListItems;
    private final List<ParkingDetailItem> mParkingDetailItem;
    private final List<ParkingMapItem> mParkingMapItem;

    /**
     * A list written as null by writeTypedList is read back as null, so a missing form stays
     * missing after parceling.
     */
    protected Parking(Parcel in) {
        this.mParkingListItems = in.createTypedArrayList(ParkingListItem.CREATOR);
        this.mParkingDetailItem = in.createTypedArrayList(ParkingDetailItem.CREATOR);
        this.mParkingMapItem = in.createTypedArrayList(ParkingMapItem.CREATOR);
    }

    public List<ParkingListItem> getParkingListItems() {
        return mParkingListItems;
    }

    public List<ParkingDetailItem> getParkingDetailItem() {
        return mParkingDetailItem;
    }

    public List<ParkingMapItem> getParkingMapItem() {
        return mParkingMapItem;
    }

    private Parking(List<ParkingListItem> parkingListItems,
                    List<ParkingDetailItem> parkingDetailItem,
                    List<ParkingMapItem> parkingMapItem) {
        this.mParkingDetailItem = parkingDetailItem;
        this.mParkingListItems = parkingListItems;
        this.mParkingMapItem = parkingMapItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order list, detail, map must match Parking(Parcel); otherwise each list would be
        // read with the wrong creator.
        dest.writeTypedList(this.mParkingListItems);
        dest.writeTypedList(this.mParkingDetailItem);
        dest.writeTypedList(this.mParkingMapItem);
    }

    public static class Builder {

        private List<ParkingListItem> mParkingListItem = null;
        private List<ParkingDetailItem> mParkingDetailItem = null;
        private List<ParkingMapItem> mParkingMapItem = null;

        /**
         * Each builder method replaces any list set by an earlier call to the same method rather
         * than appending to it.
         */
        public Builder buildParkingListItem(List<CarPark> carParks) {
            this.mParkingListItem = ParkingListItemConverter.toModelFromCarParks(carParks);
            return this;
        }

        public Builder buildParkingDetailItem(List<CarPark> carparks){
            this.mParkingDetailItem = ParkingDetailItemConverter.toModelFromCarParks(carparks);
            return this;
        }

        public Builder builderParkingMapItem(List<CarPark> carparks) {
            this.mParkingMapItem = ParkingMapItemConverter.toModelFromCarParks(carparks);
            return this;
        }

        /**
         * Calling build before any builder method yields a Parking whose three lists are null.
         */
        public Parking build() {
            return new Parking(this.mParkingListItem, this.mParkingDetailItem, this.mParkingMapItem);
        }
    }
}
