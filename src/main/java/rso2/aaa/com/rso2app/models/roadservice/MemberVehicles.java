/*
 * Holds a member's vehicle list. The no-argument constructor starts with an empty LinkedList,
 * while the other constructor and the setter store the given list reference as it is, which may be
 * null.
 */
package rso2.aaa.com.rso2app.models.roadservice;

import java.util.LinkedList;
import java.util.List;

public class MemberVehicles {
    private List<MemberVehicle> vehicles;

    public MemberVehicles() {
        this.vehicles = new LinkedList<>();
    }

    public MemberVehicles(List<MemberVehicle> vehicles) {
        this.vehicles = vehicles;
    }

    public List<MemberVehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<MemberVehicle> vehicles) {
        this.vehicles = vehicles;
    }
}
