/*
 * Carries an image URL with an action and action type, filled from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel writes the three strings as action,
 * actionType, imageUrl. The Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so changing one sequence without the other would put values into the wrong fields.
 * The no-argument constructor leaves every field null for Gson or the setters to fill.
 */
package com.jalrazo.android.discounts.model.card.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Poi image object
 */
public class CardImage implements Parcelable {
    @Expose
    @SerializedName("action")
    String action;
    @Expose
    @SerializedName("action_type")
    String actionType;
    @Expose
    @SerializedName("image_url")
    String imageUrl;

    public CardImage() {

    }

    /**
     * Reads must follow the exact order of writeToParcel, because a Parcel is read positionally
     * and has no keys.
     */
    public CardImage(Parcel in){
        action = in.readString();
        actionType = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public String toString() {
        return "CardImage{" +
                "action='" + action + '\'' +
                ", actionType='" + actionType + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardImage cardImage = (CardImage) o;

        if (action != null ? !action.equals(cardImage.action) : cardImage.action != null)
            return false;
        if (actionType != null ? !actionType.equals(cardImage.actionType) : cardImage.actionType != null)
            return false;
        // Same null-safe rule as the fields above: both null is equal, one null is not.
        return !(imageUrl != null ? !imageUrl.equals(cardImage.imageUrl) : cardImage.imageUrl != null);

    }

    @Override
    public int hashCode() {
        int result = action != null ? action.hashCode() : 0;
        result = 31 * result + (actionType != null ? actionType.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(action);
        out.writeString(actionType);
        out.writeString(imageUrl);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of null entries of the requested size.
     */
    public static final Creator<CardImage> CREATOR = new Creator<CardImage>() {
        @Override
        public CardImage createFromParcel(Parcel in) {
            return new CardImage(in);
        }

        @Override
        public CardImage[] newArray(int size) {
            return new CardImage[size];
        }
    };

}
