/*
 * Holds the display data for one destination icon: id, name, time text, drawable, color and image
 * URI. The constructor sets name, time, icon and color through private setters, so after
 * construction only the image URI can change, through setImageUri. createEmptyData builds a blank
 * instance and isEmptyData recognises one, so callers can pass a sentinel instead of null.
 */
package com.zendania.android.hubspokewidget.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

public class DestinationIconData {
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_TIME = "";
    public static final int DEFAULT_COLOR = 0;

    /**
     * Stored exactly as given and may be null, as createEmptyData shows.
     */
    private String destinationId;
    private Uri imageUri;
    private CharSequence name = DEFAULT_NAME;
    private CharSequence time = DEFAULT_TIME;
    private Drawable icon;
    private int color = DEFAULT_COLOR;

    /**
     * Not called by the shown code; instances come from the public constructor or createEmptyData.
     */
    private DestinationIconData() {
        //private constructor
    }

    /**
     * @param destinationId id of the icon
     */
    public DestinationIconData(String destinationId, CharSequence name, CharSequence time, Drawable icon, int color, Uri imageUri) {
        this.destinationId = destinationId;
        this.imageUri = imageUri;
        setName(name);
        setTime(time);
        setIcon(icon);
        setColor(color);
    }

    public CharSequence getName() {
        return name;
    }

    private void setName(CharSequence name) {
        this.name = name;
    }

    public CharSequence getTime() {
        return time;
    }

    private void setTime(CharSequence time) {
        this.time = time;
    }

    public Drawable getIcon() {
        return icon;
    }

    private void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    private void setColor(int color) {
        this.color = color;
    }

    public String getDestinationId() {
        return destinationId;
    }

    /**
     * The only public mutator, so setting a URI on a blank instance makes isEmptyData return false
     * for it.
     */
    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public static DestinationIconData createEmptyData() {
        return new DestinationIconData(null, "", "", null, 0,null);
    }

    /**
     * Returns false for null, so null and the blank sentinel stay distinct. Every field must be
     * blank: id null or zero-length, icon and image URI null, color 0, and name and time equal to
     * "" under String.equals. An empty non-String CharSequence, such as a spannable, therefore
     * fails. createEmptyData() passes, but the same values with color 5 do not.
     */
    public static boolean isEmptyData(DestinationIconData data) {
        return data != null && TextUtils.isEmpty(data.getDestinationId()) && "".equals(data.getName()) && "".equals(data.getTime()) && data.getIcon() == null && data.getColor() == 0 && data.imageUri==null;
    }
}
