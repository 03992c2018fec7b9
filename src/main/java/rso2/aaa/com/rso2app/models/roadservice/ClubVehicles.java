/*
 * Serializable, named group of club vehicles fixed at construction: there are no setters, and the
 * list reference passed in is stored and returned as is.
 */
package rso2.aaa.com.rso2app.models.roadservice;

import java.io.Serializable;
import java.util.List;

public class ClubVehicles implements Serializable {
    private List<ClubVehicle> vehicles;
    String name;

    public ClubVehicles(String name, List<ClubVehicle> vehicles) {
        this.name = name;
        this.vehicles = vehicles;
    }

    public List<ClubVehicle> getVehicles() {
        return vehicles;
    }

    public String getName() {
        return name;
    }
}
