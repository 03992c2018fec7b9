package com.jalrazo.android.aaamaps.model.myplaces;

import com.jalrazo.android.aaamaps.model.poi.Poi;

/** A place saved in My Places: the POI (or address) with the server's record of it. */
public class MyPlace extends Poi {
    private String retCode;
    private String retDesc;
    private String myPlaceId;
    private String changeId;
    private String activeCat;
    private Poi poi;

    public MyPlace() {
    }

    public MyPlace(MyPlace other) {
        setId(other.getId());
        setName(other.getName());
        setType(other.getType());
        setSingleLineAddress(other.getSingleLineAddress());
        setLat(other.getLat());
        setLong(other.getLong());
        setCategories(other.getCategories());
        retCode = other.retCode;
        retDesc = other.retDesc;
        myPlaceId = other.myPlaceId;
        changeId = other.changeId;
        activeCat = other.activeCat;
        poi = other.poi;
    }

    public String getRetCode() { return retCode; }
    public String getRetDesc() { return retDesc; }
    public String getMyPlaceId() { return myPlaceId; }
    public String getChangeId() { return changeId; }
    public String getActiveCat() { return activeCat; }
    public Poi getPoi() { return poi; }
    public void setPoi(Poi poi) { this.poi = poi; }
}
