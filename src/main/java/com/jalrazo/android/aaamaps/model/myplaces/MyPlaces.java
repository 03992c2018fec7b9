package com.jalrazo.android.aaamaps.model.myplaces;

import java.util.List;

/** The member's saved places. */
public class MyPlaces {
    private String retCode;
    private List<MyPlace> myPlaces;

    public String getRetCode() { return retCode; }
    public List<MyPlace> getMyPlaces() { return myPlaces; }
}
