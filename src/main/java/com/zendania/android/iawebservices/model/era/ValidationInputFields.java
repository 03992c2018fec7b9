package com.zendania.android.iawebservices.model.era;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidationInputFields implements Parcelable {
    public static final Parcelable.Creator<ValidationInputFields> CREATOR = new Parcelable.Creator<ValidationInputFields>() {
        public ValidationInputFields createFromParcel(Parcel source) {
            return new ValidationInputFields(source);
        }

        public ValidationInputFields[] newArray(int size) {
            return new ValidationInputFields[size];
        }
    };

    /** A credential the member's club checks, by the name its credential item carries. */
    private String name;

    public ValidationInputFields() {
    }

    protected ValidationInputFields(Parcel in) {
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    public String getName() {
        return name;
    }
}
