package com.jalrazo.android.aaamaps.model.map;

/** How far a tap was from the nearest item of one map layer (the tag names the layer). */
public class ItemDistance {
    private Float distance;
    private String tag;

    public ItemDistance(Float distance, String tag) {
        this.distance = distance;
        this.tag = tag;
    }

    public Float getDistance() { return distance; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
