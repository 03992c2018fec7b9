/*
 * Carries paging counts for a message list (total, unread, limit, offset) plus a cutoff string,
 * and moves them between Android components as a Parcelable. writeToParcel and readFromParcel
 * handle the six fields in the same fixed order. CREATOR rebuilds an instance through the Parcel
 * constructor, which hands off to readFromParcel. The no-argument constructor sets every count to
 * zero and Cutoff to an empty string, while the five-argument constructor sets Id to 1.
 */
package com.jalrazo.ccmframework.db.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessagesMetaData implements Parcelable
{
    private Integer Id;

    /**
     * The total number of messages.
     */
    private Integer Total;

    /**
     * The offset of this call.
     */
    private Integer Offset;

    private Integer Unread;

    /**
     * The limit (number of messages returned).
     */
    private Integer Limit;

    /**
     * This contains the cutoff line.
     */
    private String Cutoff;

    public MessagesMetaData()
    {
        Id = 0;
        Total = 0;
        Unread = 0;
        Limit = 0;
        Offset = 0;
        Cutoff = "";
    }

    public MessagesMetaData(Integer total, Integer unread, Integer limit, Integer offset, String cutoff)
    {
        Total = total;
        Id = 1;
        Unread = unread;
        Limit = limit;
        Offset = offset;
        Cutoff = cutoff;
    }

    public MessagesMetaData(final Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Reads in exactly the order writeToParcel writes (Id, Total, Offset, Unread, Limit, Cutoff);
     * swapping two reads would silently move one count into another field. A null written with
     * writeValue reads back as null, so any Integer field can come back null.
     */
    public void readFromParcel(Parcel in)
    {
        Id = (Integer)in.readValue(Integer.class.getClassLoader());
        Total = (Integer)in.readValue(Integer.class.getClassLoader());
        Offset = (Integer)in.readValue(Integer.class.getClassLoader());
        Unread = (Integer)in.readValue(Integer.class.getClassLoader());
        Limit = (Integer)in.readValue(Integer.class.getClassLoader());
        Cutoff = in.readString();
    }

    /**
     * Android calls this static field to recreate instances from a Parcel; newArray only allocates
     * the array and leaves every slot null.
     */
    public static final Parcelable.Creator<MessagesMetaData> CREATOR = new Parcelable.Creator<MessagesMetaData>()
    {
        public MessagesMetaData createFromParcel(Parcel source)
        {
            return new MessagesMetaData(source);
        }

        public MessagesMetaData[] newArray(int size)
        {
            return new MessagesMetaData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(Id);
        dest.writeValue(Total);
        dest.writeValue(Offset);
        dest.writeValue(Unread);
        dest.writeValue(Limit);
        dest.writeString(Cutoff);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getCutoff() {
        return Cutoff;
    }

    public Integer getId() {
        return Id;
    }

    public Integer getLimit() {
        return Limit;
    }

    public Integer getOffset() {
        return Offset;
    }

    public Integer getTotal() {
        return Total;
    }

    public Integer getUnread() {
        return Unread;
    }

    public void setCutoff( String cutoff ) {
        Cutoff = cutoff;
    }

    public void setId( Integer id ) {
        Id = id;
    }

    public void setLimit( Integer limit ) {
        Limit = limit;
    }

    public void setOffset( Integer offset ) {
        Offset = offset;
    }

    public void setTotal( Integer total ) {
        Total = total;
    }

    public void setUnread( Integer unread ) {
        Unread = unread;
    }
}
