/*
 * Wraps a list of ServiceTracking records; the list starts null and setServiceTrackingList stores
 * the caller's list itself, not a copy.
 */
package rso2.aaa.com.rso2app.models.servicetracking;

import java.util.List;

public class ServiceTrackingCalls {

    private List<ServiceTracking> serviceTrackingList = null;

    public List<ServiceTracking> getServiceTrackingList() {
        return serviceTrackingList;
    }

    public void setServiceTrackingList(List<ServiceTracking> serviceTrackingList) {
        this.serviceTrackingList = serviceTrackingList;
    }

}
