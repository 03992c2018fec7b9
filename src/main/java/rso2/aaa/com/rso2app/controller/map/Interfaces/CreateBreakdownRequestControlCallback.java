package rso2.aaa.com.rso2app.controller.map.Interfaces;

import rso2.aaa.com.rso2app.models.pacesetter.PaceSetterCode;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicle;
import rso2.aaa.com.rso2app.models.roadservice.Towing;

/**
 * Listener which manages child fragment interactions
 */
public interface CreateBreakdownRequestControlCallback {
    /**
     * Receives the tow destination the user chose.
     */
    void onSelectDestination(Towing destination);

    void onAddVehicleSelected();

    void onVehicleUpdated(MemberVehicle vehicle);


    void onVehicleEdit(MemberVehicle vehicle);

    void onCommentAdded(String comment);

    /**
     * onVehicleSelected: Select from user's saved vehicles
     */
    void onVehicleSelected(MemberVehicle selectedVehicle);

    /*updated towing selected for session with input comment*/
    void onSelectedTowDestination(Towing towing);

    void onPaceSetterCode(PaceSetterCode paceSetterCode);

    /**
     * Receives a vehicle that was just added rather than edited.
     */
    void onNewVehicleAdded(MemberVehicle memberVehicle);
}
