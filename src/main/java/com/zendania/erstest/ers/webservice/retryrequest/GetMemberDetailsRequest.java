/*
 * Fetches the member's details. It sends a command with the member number and club id from
 * AppInitializer through the ERS service. A RetryRequestCallback bound to this request routes the
 * result back, and HTTP failures retry up to the default limit of three attempts.
 */
package com.zendania.erstest.ers.webservice.retryrequest;

import com.zendania.erstest.ers.data.member.AppInitializer;
import com.zendania.erstest.ers.webservice.BaseRequest;
import com.zendania.erstest.ers.webservice.ERSServiceAdapter;
import com.zendania.erstest.ers.webservice.request.GetMemberDetailsRequestCommand;
import com.zendania.erstest.ers.webservice.response.GetMemberDetailsResponseImpl;

public class GetMemberDetailsRequest extends RetryRequest<GetMemberDetailsResponseImpl> {
    public GetMemberDetailsRequest(ResultHandler resultHandler) {
        super(resultHandler);
    }

    @Override
    public void execute() {
        BaseRequest<GetMemberDetailsRequestCommand> baseRequest = new BaseRequest<>();
        GetMemberDetailsRequestCommand command = new GetMemberDetailsRequestCommand();
        command.setMembershipNumber(AppInitializer.getInstance().getMembershipNumber());
        command.setClubId(AppInitializer.getInstance().getClubId());
        baseRequest.setCommand(command);
        // Each call makes a new callback, but the attempt count lives in this request, so retries
        // still stop at the limit.
        ERSServiceAdapter.getInstance().getERSService().getMemberDetails(baseRequest, new RetryRequestCallback<>(this));

    }
}
