package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zendania.android.iawebservices.model.membership.EndUser;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMembershipDetailsResponseCommand extends BaseResponseCommand {
    private EndUser endUser;

    public EndUser getEndUser() {
        return endUser;
    }

    public void setEndUser(EndUser endUser) {
        this.endUser = endUser;
    }
}
