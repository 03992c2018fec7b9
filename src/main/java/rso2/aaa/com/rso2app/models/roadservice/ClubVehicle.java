package rso2.aaa.com.rso2app.models.roadservice;

/**
 * A vehicle the host app hands in (RSO2Launcher.rsoClubVehicles); the same record as MemberVehicle.
 */
public class ClubVehicle extends MemberVehicle {
}
