package com.zendania.android.iawebservices.model.rest.traffic;

import retrofit.RetrofitError;

/**
 * Error body of the traffic service: {"code": .., "subcode": .., "message": ".."}.
 */
public class TrafficRequestError {

    private int code;
    private int subcode;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSubcode() {
        return subcode;
    }

    public void setSubcode(int subcode) {
        this.subcode = subcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The error's body read as the given type; null when it is not of that form.
     */
    public <T> T getErrorBody(RetrofitError error, Class<T> errorClass) {
        try {
            return errorClass.cast(error.getBodyAs(errorClass));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
