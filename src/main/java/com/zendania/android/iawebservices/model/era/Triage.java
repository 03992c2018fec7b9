/*
 * Parcelable wrapper around a single Select, so it can be passed between Android components.
 * writeToParcel writes only that nested Parcelable, and the Parcel constructor, reached through
 * CREATOR, reads it back.
 */
package com.zendania.android.iawebservices.model.era;

import android.os.Parcel;
import android.os.Parcelable;

public class Triage implements Parcelable {

    private Select select;

    public Triage() {
    }

    public Triage(Parcel in) {
        // Select's class loader is needed to rebuild the nested object, and a select written as
        // null reads back as null.
        this.select = in.readParcelable(Select.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.select, i);
    }

    public static final Parcelable.Creator<Triage> CREATOR = new Parcelable.Creator<Triage>() {
        public Triage createFromParcel(Parcel in) {
            return new Triage(in);
        }

        public Triage[] newArray(int size) {
            return new Triage[size];
        }
    };

    public Select getSelect() {
        return select;
    }

    public void setSelect(Select select) {
        this.select = select;
    }
}
