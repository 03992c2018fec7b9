package rso2.aaa.com.rso2app.api.models.response;

/**
 * The answer to a cancelled call.
 */
public class RoadServiceCancelResponse {
    private String callId;
    private String callToken;

    public String getCallId() {
        return callId;
    }

    public String getCallToken() {
        return callToken;
    }

}
