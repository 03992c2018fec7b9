/*
 * Fetches the situation categories for the member. It sends the member number, club id and a
 * version flag through the ERS service. The RetryRequestCallback reports the outcome to this
 * request, which retries HTTP failures up to three attempts before calling the result handler's
 * failure.
 */
package com.zendania.erstest.ers.webservice.retryrequest;

import com.zendania.erstest.ers.data.member.AppInitializer;
import com.zendania.erstest.ers.webservice.BaseRequest;
import com.zendania.erstest.ers.webservice.ERSServiceAdapter;
import com.zendania.erstest.ers.webservice.request.GetSituationCategoriesRequestCommand;
import com.zendania.erstest.ers.webservice.response.GetSituationCategoriesResponseImpl;

public class GetSituationCategoriesRequest extends RetryRequest<GetSituationCategoriesResponseImpl> {
    public GetSituationCategoriesRequest(ResultHandler resultHandler) {
        super(resultHandler);
    }

    @Override
    public void execute() {
        BaseRequest<GetSituationCategoriesRequestCommand> baseRequest = new BaseRequest<>();
        GetSituationCategoriesRequestCommand command = new GetSituationCategoriesRequestCommand();
        command.setMembershipNumber(AppInitializer.getInstance().getMembershipNumber());
        command.setClubId(AppInitializer.getInstance().getClubId());
        // The flag is a fixed literal, so every attempt, including each retry, sends it unchanged.
        command.setVersionFlag("newText");
        baseRequest.setCommand(command);
        ERSServiceAdapter.getInstance().getERSService().getSituationCategories(baseRequest, new RetryRequestCallback<>(this));
    }
}
