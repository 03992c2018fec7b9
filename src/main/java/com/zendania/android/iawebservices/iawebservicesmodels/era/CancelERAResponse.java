package com.zendania.android.iawebservices.iawebservicesmodels.era;

public class CancelERAResponse extends BaseERAResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
