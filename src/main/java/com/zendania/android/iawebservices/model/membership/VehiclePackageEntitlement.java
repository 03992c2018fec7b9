/*
 * Pairs a Vehicle with the list of package entitlements that apply to it, and passes both through
 * an Android Parcel. writeToParcel writes the vehicle as a nested Parcelable and then the
 * entitlements as a typed list. The private Parcel constructor reads them in that order, using
 * Vehicle's class loader and PackageEntitlement.CREATOR.
 */
package com.zendania.android.iawebservices.model.membership;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VehiclePackageEntitlement implements Parcelable {

    private Vehicle vehicle;
    /**
     * Starts as an empty list, because the Parcel constructor calls readTypedList on it, and
     * readTypedList fills a list that already exists.
     */
    private List<PackageEntitlement> packageEntitlements = new ArrayList<>();

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public List<PackageEntitlement> getPackageEntitlements() {
        return packageEntitlements;
    }

    public void setPackageEntitlements(List<PackageEntitlement> packageEntitlements) {
        this.packageEntitlements = packageEntitlements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested vehicle with flags 0 rather than passing on the caller's flags.
        dest.writeParcelable(this.vehicle, 0);
        dest.writeTypedList(this.packageEntitlements);
    }

    public VehiclePackageEntitlement() {
    }

    private VehiclePackageEntitlement(Parcel in) {
        this.vehicle = in.readParcelable(Vehicle.class.getClassLoader());
        // This must come after the vehicle read, to mirror the write order in writeToParcel.
        in.readTypedList(this.packageEntitlements, PackageEntitlement.CREATOR);
    }

    public static final Parcelable.Creator<VehiclePackageEntitlement> CREATOR = new Parcelable.Creator<VehiclePackageEntitlement>() {
        @Override
        public VehiclePackageEntitlement createFromParcel(Parcel source) {
            return new VehiclePackageEntitlement(source);
        }

        @Override
        public VehiclePackageEntitlement[] newArray(int size) {
            return new VehiclePackageEntitlement[size];
        }
    };
}
