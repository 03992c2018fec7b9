/*
 * Value holder for screen and toolbar dimensions that can cross Android component boundaries as a
 * Parcel. writeToParcel and readFromParcel move the four ints in one fixed order, width, height,
 * toolbar height, toolbar Y, and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.jalrazo.ccmframework.configuration;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenSize implements Parcelable {

    private int screenWidth;
    private int screenHeight;
    private int toolbarHeight;
    private int toolbarY;

    /**
     * Argument order is width then height, matching the parcel order even though the assignments
     * run height first.
     */
    public ScreenSize(int screenWidth, int screenHeight, int toolbarHeight, int toolbarY) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.toolbarHeight = toolbarHeight;
        this.toolbarY = toolbarY;
    }

    public ScreenSize(Parcel in){
        readFromParcel(in);
    }

    /**
     * Android looks up this static CREATOR field to unmarshal ScreenSize objects; newArray only
     * sizes an empty array.
     */
    public static final Creator<ScreenSize> CREATOR = new Creator<ScreenSize>() {
        @Override
        public ScreenSize createFromParcel(Parcel in) {
            return new ScreenSize(in);
        }

        @Override
        public ScreenSize[] newArray(int size) {
            return new ScreenSize[size];
        }
    };

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }

    public int getToolbarY() {
        return toolbarY;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    public void setToolbarY(int toolbarY) {
        this.toolbarY = toolbarY;
    }

    /**
     * Must read in the exact order writeToParcel writes; swapping two lines would silently swap
     * those values, since all four are ints.
     */
    public void readFromParcel(Parcel in){
        screenWidth = in.readInt();
        screenHeight = in.readInt();
        toolbarHeight = in.readInt();
        toolbarY = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(screenWidth);
        dest.writeInt(screenHeight);
        dest.writeInt(toolbarHeight);
        dest.writeInt(toolbarY);
    }
}
