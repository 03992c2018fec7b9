package rso2.aaa.com.rso2app.controller.map.Interfaces;

import java.util.List;

import rso2.aaa.com.rso2app.models.callstatuses.CallStatus;

/**
 * Interface requiring the methods below to be implemented by the parent activity using this tracker fragment.
 * Allows showing and hiding the loading indicator spinner
 */
public interface RoadsideServiceTrackerListener {
    void showLoadingIndicator();

    void hideLoadingIndicator();

    /**
     * Supplies the call statuses kept by the parent activity.
     */
    List<CallStatus> getCallStatusList();

    /**
     * The flag marks whether the given status belongs to a canceled call.
     */
    void setCurrentCallStatus(CallStatus callStatus, boolean canceledCallStatus);

    void cancelCurrentCallStatus();
}
