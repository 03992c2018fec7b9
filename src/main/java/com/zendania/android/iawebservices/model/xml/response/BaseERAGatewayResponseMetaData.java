package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zendania.android.iawebservices.iawebservicesmodels.era.ERAGatewayResultCode;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseERAGatewayResponseMetaData {
    private ERAGatewayResultCode errorCode;
    private String sessionId;
    private String memberId;
    private String memberClub;

    public ERAGatewayResultCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ERAGatewayResultCode errorCode) {
        this.errorCode = errorCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberClub() {
        return memberClub;
    }

    public void setMemberClub(String memberClub) {
        this.memberClub = memberClub;
    }
}
