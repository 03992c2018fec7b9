/*
 * Carries a vehicle's driving score data: the score and its discount range, counts of driving
 * events, a high-risk percentage and a tip text. Jackson fills it through the no-argument
 * constructor and setters and ignores JSON fields it does not know. As a Parcelable it writes
 * every field in a fixed order, and the private Parcel constructor reads them back in that same
 * order.
 */
package com.zendania.android.iawebservices.model.drivescore;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zendania.android.iawebservices.model.membership.Vehicle;

/**
 * All the data required for DriveScore.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriveScore implements Parcelable {

    private Vehicle vehicle;

    /**
     * Boxed Float fields stay null when the JSON omits them, and writeValue and readValue carry
     * that null through a parcel.
     */
    private Float score;

    private Float discountRangeFrom;

    private Float discountRangeTo;

    /**
     * The int counts default to 0 when absent from the JSON, so "none" and "missing" cannot be
     * told apart.
     */
    private int hardBrakes;

    private int hardAccelerations;

    private int overSpeed;

    private Float highRiskPercentage;

    private int lostConnectionWarning;

    private String didYouKnow;

    /**
     * Android rebuilds instances through this creator, which delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DriveScore> CREATOR = new Parcelable.Creator<DriveScore>() {
        public DriveScore createFromParcel(Parcel source) {
            return new DriveScore(source);
        }

        public DriveScore[] newArray(int size) {
            return new DriveScore[size];
        }
    };

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Float getDiscountRangeFrom() {
        return discountRangeFrom;
    }

    public void setDiscountRangeFrom(Float discountRangeFrom) {
        this.discountRangeFrom = discountRangeFrom;
    }

    public Float getDiscountRangeTo() {
        return discountRangeTo;
    }

    public void setDiscountRangeTo(Float discountRangeTo) {
        this.discountRangeTo = discountRangeTo;
    }

    public int getHardBrakes() {
        return hardBrakes;
    }

    public void setHardBrakes(int hardBrakes) {
        this.hardBrakes = hardBrakes;
    }

    public int getHardAccelerations() {
        return hardAccelerations;
    }

    public void setHardAccelerations(int hardAccelerations) {
        this.hardAccelerations = hardAccelerations;
    }

    public int getOverSpeed() {
        return overSpeed;
    }

    public void setOverSpeed(int overSpeed) {
        this.overSpeed = overSpeed;
    }

    public Float getHighRiskPercentage() {
        return highRiskPercentage;
    }

    public void setHighRiskPercentage(Float highRiskPercentage) {
        this.highRiskPercentage = highRiskPercentage;
    }

    public int getLostConnectionWarning() {
        return lostConnectionWarning;
    }

    public void setLostConnectionWarning(int lostConnectionWarning) {
        this.lostConnectionWarning = lostConnectionWarning;
    }

    public String getDidYouKnow() {
        return didYouKnow;
    }

    public void setDidYouKnow(String didYouKnow) {
        this.didYouKnow = didYouKnow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The vehicle is written as a nested Parcelable, including its class name, so
        // readParcelable can recreate it with Vehicle's class loader.
        dest.writeParcelable(this.vehicle, 0);
        // writeValue prefixes each value with a type tag, which lets readValue return a Float or
        // null without knowing the type in advance.
        dest.writeValue(this.score);
        dest.writeValue(this.discountRangeFrom);
        dest.writeValue(this.discountRangeTo);
        // The int counts are autoboxed to Integer here, so they come back from readValue as
        // Integer objects.
        dest.writeValue(this.hardBrakes);
        dest.writeValue(this.hardAccelerations);
        dest.writeValue(this.overSpeed);
        dest.writeValue(this.highRiskPercentage);
        dest.writeValue(this.lostConnectionWarning);
        dest.writeString(this.didYouKnow);
    }

    /**
     * Jackson needs this public no-argument constructor to create an instance before calling the
     * setters.
     */
    public DriveScore() {
    }

    /**
     * Each read must match the write sequence in writeToParcel, so adding or reordering a field
     * means changing both methods together.
     */
    private DriveScore(Parcel in) {
        this.vehicle = in.readParcelable(Vehicle.class.getClassLoader());
        this.score = (Float) in.readValue(Float.class.getClassLoader());
        this.discountRangeFrom = (Float) in.readValue(Float.class.getClassLoader());
        this.discountRangeTo = (Float) in.readValue(Float.class.getClassLoader());
        // Unboxing to int is safe here because writeToParcel always writes a non-null Integer for
        // each count.
        this.hardBrakes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hardAccelerations = (Integer) in.readValue(Integer.class.getClassLoader());
        this.overSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
        this.highRiskPercentage = (Float) in.readValue(Float.class.getClassLoader());
        this.lostConnectionWarning = (Integer) in.readValue(Integer.class.getClassLoader());
        this.didYouKnow = in.readString();
    }
}
