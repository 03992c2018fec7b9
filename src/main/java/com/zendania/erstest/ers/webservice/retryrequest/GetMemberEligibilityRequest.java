/*
 * Checks the member's eligibility as of the current time. It sends the member number, club id and
 * a timestamp through the ERS service. The RetryRequestCallback reports the outcome to this
 * request. HTTP failures are retried, up to three attempts in all, while a non-zero result code
 * goes straight to the failure handler.
 */
package com.zendania.erstest.ers.webservice.retryrequest;

import com.zendania.erstest.ers.data.member.AppInitializer;
import com.zendania.erstest.ers.webservice.BaseRequest;
import com.zendania.erstest.ers.webservice.ERSServiceAdapter;
import com.zendania.erstest.ers.webservice.request.GetMemberEligibilityRequestCommand;
import com.zendania.erstest.ers.webservice.response.GetMemberEligibilityResponseImpl;

import java.util.Date;

public class GetMemberEligibilityRequest extends RetryRequest<GetMemberEligibilityResponseImpl> {
    public GetMemberEligibilityRequest(ResultHandler resultHandler) {
        super(resultHandler);
    }

    @Override
    public void execute() {
        BaseRequest<GetMemberEligibilityRequestCommand> baseRequest = new BaseRequest<>();
        GetMemberEligibilityRequestCommand command = new GetMemberEligibilityRequestCommand();
        command.setMembershipNumber(AppInitializer.getInstance().getMembershipNumber());
        command.setClubId(AppInitializer.getInstance().getClubId());
        // The time is read on each call to execute, so a retry sends its own current time, not the
        // time of the first attempt.
        command.setDate(new Date(System.currentTimeMillis()));
        baseRequest.setCommand(command);
        ERSServiceAdapter.getInstance().getERSService().getMemberEligibility(baseRequest, new RetryRequestCallback<>(this));
    }
}
