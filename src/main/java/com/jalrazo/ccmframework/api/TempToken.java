/*
 * Parcelable wrapper around a single token string, marked @Expose so the framework's Gson reads
 * and writes it. writeToParcel writes the string, and readFromParcel, used by the Parcel
 * constructor and CREATOR, reads it back, so the two must change together if fields are added.
 */
package com.jalrazo.ccmframework.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class TempToken implements Parcelable {
    public static final Parcelable.Creator<TempToken> CREATOR = new Parcelable.Creator<TempToken>() {
        @Override
        public TempToken createFromParcel(final Parcel source) {
            return new TempToken(source);
        }

        @Override
        public TempToken[] newArray(final int size) {
            return new TempToken[size];
        }
    };
    @Expose
    private String Token;

    public TempToken(String Token) {
        this.Token = Token;
    }

    public TempToken(Parcel parcel) {
        readFromParcel(parcel);
    }

    protected void readFromParcel(Parcel parcel) {
        Token = parcel.readString();
    }

    /**
     * Leaves Token null; a null token is written by writeString and read back as null.
     */
    public TempToken() {
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(Token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}
