/*
 * Fetches the tracking data for one assist request. It builds a command from the member number and
 * club id held by AppInitializer, plus the stored request id, and sends it through the ERS service
 * with a RetryRequestCallback bound to this request. On an HTTP failure, RetryRequest calls
 * execute again, so each attempt rebuilds the command. With the default limit, a request gets at
 * most three attempts.
 */
package com.zendania.erstest.ers.webservice.retryrequest;

import com.zendania.erstest.ers.data.member.AppInitializer;
import com.zendania.erstest.ers.webservice.BaseRequest;
import com.zendania.erstest.ers.webservice.ERSServiceAdapter;
import com.zendania.erstest.ers.webservice.request.GetAssistRequestTrackRequestCommand;
import com.zendania.erstest.ers.webservice.response.GetAssistRequestTrackResponseImpl;

@SuppressWarnings("unused")
public class GetAssistRequestTrackRequest extends RetryRequest<GetAssistRequestTrackResponseImpl> {
    /**
     * The id is kept in the object so every retry sends the same id.
     */
    private String requestId;

    public GetAssistRequestTrackRequest(String requestId, ResultHandler resultHandler) {
        super(resultHandler);
        this.requestId = requestId;
    }

    @Override
    public void execute() {
        BaseRequest<GetAssistRequestTrackRequestCommand> baseRequest = new BaseRequest<>();
        GetAssistRequestTrackRequestCommand command = new GetAssistRequestTrackRequestCommand();
        command.setMembershipNumber(AppInitializer.getInstance().getMembershipNumber());
        command.setClubId(AppInitializer.getInstance().getClubId());
        command.setAssistRequestId(requestId);
        baseRequest.setCommand(command);
        ERSServiceAdapter.getInstance().getERSService().getAssistRequestTrack(baseRequest, new RetryRequestCallback<>(this));
    }
}
