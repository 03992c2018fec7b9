/*
 * Carries six display strings (a header, two title and message pairs, and a button label), filled
 * by Gson or the constructor. It passes them between Android components as a Parcelable.
 * writeToParcel and readFromParcel must list the fields in the same order, since a parcel holds
 * values by position, not by name.
 */
package com.jalrazo.ccmframework.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class DynamicResponse implements Parcelable {

    @Expose
    private String HeaderTitle;
    @Expose
    private String Title1;
    @Expose
    private String Message1;
    @Expose
    private String Title2;
    @Expose
    private String Message2;
    @Expose
    private String ButtonText;

    public static final Creator<DynamicResponse> CREATOR = new Creator<DynamicResponse>() {
        @Override
        public DynamicResponse createFromParcel(Parcel in) {
            return new DynamicResponse(in);
        }

        @Override
        public DynamicResponse[] newArray(int size) {
            return new DynamicResponse[size];
        }
    };

    /**
     * Called by CREATOR; hands off to readFromParcel so the read order lives in one place.
     */
    public DynamicResponse(Parcel in) {
        readFromParcel(in);
    }

    public DynamicResponse() {
    }

    /**
     * Arguments follow the same order as the parcel layout.
     */
    public DynamicResponse(String headerTitle, String title1, String message1, String title2, String message2, String buttonText) {
        this.HeaderTitle = headerTitle;
        this.Title1 = title1;
        this.Message1 = message1;
        this.Title2 = title2;
        this.Message2 = message2;
        this.ButtonText = buttonText;
    }

    private void readFromParcel(Parcel in) {
        // Null strings survive the round trip, since Parcel writes a null string and reads it back
        // as null.
        this.HeaderTitle = in.readString();
        this.Title1 = in.readString();
        this.Message1 = in.readString();
        this.Title2 = in.readString();
        this.Message2 = in.readString();
        this.ButtonText = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A new field must be written here and read in readFromParcel at the same position.
        parcel.writeString(this.HeaderTitle);
        parcel.writeString(this.Title1);
        parcel.writeString(this.Message1);
        parcel.writeString(this.Title2);
        parcel.writeString(this.Message2);
        parcel.writeString(this.ButtonText);
    }

    public String getButtonText() {
        return ButtonText;
    }

    public String getHeaderTitle() {
        return HeaderTitle;
    }

    public String getMessage1() {
        return Message1;
    }

    public String getMessage2() {
        return Message2;
    }

    public String getTitle1() {
        return Title1;
    }

    public String getTitle2() {
        return Title2;
    }

    public void setButtonText(String buttonText) {
        this.ButtonText = buttonText;
    }

    public void setHeaderTitle(String headerTitle) {
        HeaderTitle = headerTitle;
    }

    public void setMessage1(String message1) {
        Message1 = message1;
    }

    public void setMessage2(String message2) {
        Message2 = message2;
    }

    public void setTitle1(String title1) {
        Title1 = title1;
    }

    public void setTitle2(String title2) {
        Title2 = title2;
    }
}
