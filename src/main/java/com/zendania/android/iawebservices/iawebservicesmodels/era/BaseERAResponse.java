package com.zendania.android.iawebservices.iawebservicesmodels.era;

public class BaseERAResponse {
    private ERAGatewayResultCode resultCode;
    private String errorMessage;

    public ERAGatewayResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(ERAGatewayResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
