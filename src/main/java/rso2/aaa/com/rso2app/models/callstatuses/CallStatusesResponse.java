/*
 * Wraps a list of CallStatus entries. The list starts null, so callers must check for null before
 * iterating.
 */
package rso2.aaa.com.rso2app.models.callstatuses;

import java.util.List;

public class CallStatusesResponse {

    private List<CallStatus> callStatuses = null;

    public List<CallStatus> getCallStatuses() {
        return callStatuses;
    }

    public void setCallStatuses(List<CallStatus> callStatuses) {
        this.callStatuses = callStatuses;
    }

}
