/*
 * Carries a shared route's id and its avoid-highways, avoid-ferries and avoid-tolls choices as a
 * SharedContentEvent. It also holds an options-available flag and a departure time, which can only
 * be set through setters.
 */
package com.jalrazo.android.aaamaps.model.routing;

import com.jalrazo.android.aaamaps.model.SharedContentEvent;

public class SharedRouteEvent implements SharedContentEvent {
    private String routeid;
    private boolean avoidHighways;
    private boolean avoidFerries;
    private boolean avoidTolls;
    /**
     * Not set by the constructor, so it reads false until setRouteOptionsAvailable runs.
     */
    private boolean routeOptionsAvailable;
    /**
     * Not set by the constructor, so it reads 0 until setDepartureTime runs. Readers must treat 0
     * as the untouched default.
     */
    private long departureTime;

    public SharedRouteEvent(String routeid, boolean avoidHighways, boolean avoidFerries, boolean avoidTolls){
        this.routeid = routeid;
        this.avoidHighways = avoidHighways;
        this.avoidFerries = avoidFerries;
        this.avoidTolls = avoidTolls;
    }

    public String getRouteid() {
        return routeid;
    }

    public void setRouteid(String routeid) {
        this.routeid = routeid;
    }

    public boolean isAvoidHighways() {
        return avoidHighways;
    }

    public void setAvoidHighways(boolean avoidHighways) {
        this.avoidHighways = avoidHighways;
    }

    public boolean isAvoidFerries() {
        return avoidFerries;
    }

    public void setAvoidFerries(boolean avoidFerries) {
        this.avoidFerries = avoidFerries;
    }

    public boolean isAvoidTolls() {
        return avoidTolls;
    }

    public void setAvoidTolls(boolean avoidTolls) {
        this.avoidTolls = avoidTolls;
    }

    public boolean isRouteOptionsAvailable() {
        return routeOptionsAvailable;
    }

    public void setRouteOptionsAvailable(boolean routeOptionsAvailable) {
        this.routeOptionsAvailable = routeOptionsAvailable;
    }

    public long getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }
}
