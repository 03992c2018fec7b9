/*
 * Describes one package entitlement: its two ids, its name, its status, and its start and
 * subscription-due times. It is passed around as an Android Parcel, where the enum and the dates
 * are flattened to primitives. writeToParcel and the private Parcel constructor must therefore
 * agree on field order and on how nulls are encoded. CREATOR is the only way Android reaches that
 * constructor.
 */
package com.zendania.android.iawebservices.model.membership;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PackageEntitlement implements Parcelable {

    private String packageEntitlementId;
    private String packageId;
    private PackageStatus packageStatus;
    private String packageName;
    private Date startTime;
    private Date subscriptionDue;

    public String getPackageEntitlementId() {
        return packageEntitlementId;
    }

    public void setPackageEntitlementId(String packageEntitlementId) {
        this.packageEntitlementId = packageEntitlementId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public PackageStatus getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(PackageStatus packageStatus) {
        this.packageStatus = packageStatus;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getSubscriptionDue() {
        return subscriptionDue;
    }

    public void setSubscriptionDue(Date subscriptionDue) {
        this.subscriptionDue = subscriptionDue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageEntitlementId);
        dest.writeString(this.packageId);
        // The status is stored as its ordinal, with -1 standing for null. For example, COMPLETE is
        // written as 2. Reordering or inserting PackageStatus constants would map stored ordinals
        // to different constants.
        dest.writeInt(this.packageStatus == null ? -1 : this.packageStatus.ordinal());
        dest.writeString(this.packageName);
        // Dates become epoch milliseconds, with -1 meaning null. A Date set to exactly -1
        // milliseconds would therefore be read back as null.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.subscriptionDue != null ? this.subscriptionDue.getTime() : -1);
    }

    public PackageEntitlement() {
    }

    /**
     * Reads follow the write order exactly: two strings, the status int, the name string, then two
     * longs.
     */
    private PackageEntitlement(Parcel in) {
        this.packageEntitlementId = in.readString();
        this.packageId = in.readString();
        int tmpPackageStatus = in.readInt();
        // This indexes values() directly, so the int must be an ordinal written by writeToParcel
        // with the same constant order.
        this.packageStatus = tmpPackageStatus == -1 ? null : PackageStatus.values()[tmpPackageStatus];
        this.packageName = in.readString();
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpSubscriptionDue = in.readLong();
        this.subscriptionDue = tmpSubscriptionDue == -1 ? null : new Date(tmpSubscriptionDue);
    }

    public static final Parcelable.Creator<PackageEntitlement> CREATOR = new Parcelable.Creator<PackageEntitlement>() {
        @Override
        public PackageEntitlement createFromParcel(Parcel source) {
            return new PackageEntitlement(source);
        }

        @Override
        public PackageEntitlement[] newArray(int size) {
            return new PackageEntitlement[size];
        }
    };
}
