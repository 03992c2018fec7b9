/*
 * Holds one page of messages with its counts (total, offset, unread, limit) and passes it between
 * Android components as a Parcelable. The counts are boxed Integers, so they travel as nullable
 * values through writeValue and readValue. The message list is read back with Message's own
 * CREATOR.
 */
package com.jalrazo.ccmframework.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrazo.ccmframework.api.Message;

import java.util.ArrayList;
import java.util.List;

public class MessagesWrapper implements Parcelable {

  private Integer Total;
  private Integer Offset;

  private Integer Unread;
  private Integer Limit;

  private List<Message> Messages;

  public MessagesWrapper() {
  }

  public MessagesWrapper(Parcel in) {
    readFromParcel(in);
  }

  public void readFromParcel(Parcel in) {
    this.Total = (Integer) in.readValue(Integer.class.getClassLoader());
    this.Offset = (Integer) in.readValue(Integer.class.getClassLoader());
    this.Unread = (Integer) in.readValue(Integer.class.getClassLoader());
    this.Limit = (Integer) in.readValue(Integer.class.getClassLoader());

    // A new list is made before readTypedList fills it, so any list set before is replaced.
    this.Messages = new ArrayList<>();
    in.readTypedList(this.Messages, Message.CREATOR);
  }

  /**
   * Unboxes Total, so it throws NullPointerException if Total was never set or came back null from
   * the parcel; getOffset, getUnread and getLimit behave the same way.
   */
  public int getTotal() {
    return Total;
  }

  public void setTotal(int Total) {
    this.Total = Total;
  }

  public int getOffset() {
    return Offset;
  }

  public void setOffset(int Offset) {
    this.Offset = Offset;
  }

  public int getUnread() {
    return Unread;
  }

  public void setUnread(int Unread) {
    this.Unread = Unread;
  }

  public int getLimit() {
    return Limit;
  }

  public void setLimit(int Limit) {
    this.Limit = Limit;
  }

  public List<Message> getMessages() {
    return Messages;
  }

  public void setMessages(List<Message> Messages) {
    this.Messages = Messages;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Written in the order readFromParcel reads them; writeValue keeps a null count null.
    parcel.writeValue(this.Total);
    parcel.writeValue(this.Offset);
    parcel.writeValue(this.Unread);
    parcel.writeValue(this.Limit);
    parcel.writeTypedList(this.Messages);
  }

  public static final Parcelable.Creator<MessagesWrapper> CREATOR = new Parcelable.Creator<MessagesWrapper>() {
    @Override
    public MessagesWrapper createFromParcel(Parcel in) {
      return new MessagesWrapper(in);
    }

    @Override
    public MessagesWrapper[] newArray(int size) {
      return new MessagesWrapper[size];
    }
  };
}
