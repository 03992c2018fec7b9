/*
 * Holds the outcome of a PID query: the MIL flag as text, the list of PIDs, and an exception when
 * the call failed. The flag and exception start null, and the list starts empty.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.car;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.diagnostic.PID;

import java.util.ArrayList;
import java.util.List;

public class GetPIDsResponse {

    private String milOn;
    /**
     * Starts as an empty list so getPids returns a usable list even if setPids is never called;
     * setPids replaces the reference, and passing null makes the getter return null.
     */
    private List<PID> pids = new ArrayList<PID>();

    private IAWebServicesException iaWebServicesException;

    public String getMilOn() {
        return milOn;
    }

    public void setMilOn(String milOn) {
        this.milOn = milOn;
    }

    public List<PID> getPids() {
        return pids;
    }

    public void setPids(List<PID> pids) {
        this.pids = pids;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
