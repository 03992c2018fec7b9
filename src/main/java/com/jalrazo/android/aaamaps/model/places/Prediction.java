package com.jalrazo.android.aaamaps.model.places;

/** One autocomplete suggestion. */
public class Prediction {
    private String description;
    private String place_id;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPlace_id() { return place_id; }
    public void setPlace_id(String place_id) { this.place_id = place_id; }
}
