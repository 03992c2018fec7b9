package com.jalrazo.android.aaamaps.model.myplaces;

import java.util.List;

/** The member's saved places. */
public class MyPlaces {
    private int retCode;
    private List<MyPlace> myPlaces;

    public int getRetCode() { return retCode; }
    public List<MyPlace> getMyPlaces() { return myPlaces; }
}
