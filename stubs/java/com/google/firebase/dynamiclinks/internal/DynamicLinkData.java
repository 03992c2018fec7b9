// Stand-in for Firebase Dynamic Links (not served by any registry): a link is read
// from the intent that opened the app (its data URI, or the DynamicLinkData extra); there is no
// link service to ask for deferred links.
package com.google.firebase.dynamiclinks.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class DynamicLinkData implements SafeParcelable {
    private final String dynamicLink;
    private final int minimumAppVersion;
    private final long clickTimestamp;

    public DynamicLinkData(String dynamicLink, int minimumAppVersion, long clickTimestamp) {
        this.dynamicLink = dynamicLink;
        this.minimumAppVersion = minimumAppVersion;
        this.clickTimestamp = clickTimestamp;
    }

    public String getDynamicLink() { return dynamicLink; }
    public int getMinimumAppVersion() { return minimumAppVersion; }
    public long getClickTimestamp() { return clickTimestamp; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(dynamicLink);
        out.writeInt(minimumAppVersion);
        out.writeLong(clickTimestamp);
    }

    public static final Parcelable.Creator<DynamicLinkData> CREATOR = new Parcelable.Creator<DynamicLinkData>() {
        @Override
        public DynamicLinkData createFromParcel(Parcel in) { return new DynamicLinkData(in.readString(), in.readInt(), in.readLong()); }

        @Override
        public DynamicLinkData[] newArray(int size) { return new DynamicLinkData[size]; }
    };
}
