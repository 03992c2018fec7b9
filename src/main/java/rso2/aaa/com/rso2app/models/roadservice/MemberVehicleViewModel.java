package rso2.aaa.com.rso2app.models.roadservice;

/**
 * A vehicle as the vehicle list shows it (the same record as MemberVehicle).
 */
public class MemberVehicleViewModel extends MemberVehicle {
}
