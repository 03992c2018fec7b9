package com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2;

/** Route options saved with a trip ("true"/"false" texts, departure time, travel mode). */
public class RouteOptionsV2 {
    private String avoidHighways;
    private String avoidTolls;
    private String avoidFerries;
    private String departureTime;
    private String travelMode;

    public String getAvoidHighways() { return avoidHighways; }
    public void setAvoidHighways(String avoidHighways) { this.avoidHighways = avoidHighways; }
    public String getAvoidTolls() { return avoidTolls; }
    public void setAvoidTolls(String avoidTolls) { this.avoidTolls = avoidTolls; }
    public String getAvoidFerries() { return avoidFerries; }
    public void setAvoidFerries(String avoidFerries) { this.avoidFerries = avoidFerries; }
    public String getDepartureTime() { return departureTime; }
    public void setDepartureTime(String departureTime) { this.departureTime = departureTime; }
    public String getTravelMode() { return travelMode; }
    public void setTravelMode(String travelMode) { this.travelMode = travelMode; }
}
