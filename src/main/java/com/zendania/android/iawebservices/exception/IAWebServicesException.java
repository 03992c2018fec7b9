/*
 * Checked exception that pairs a message with an integer result code so callers can branch on the
 * code rather than parse text. Constructors taking a code store it, the others keep the default,
 * and the setter can replace it afterwards.
 */
package com.zendania.android.iawebservices.exception;

public class IAWebServicesException extends Exception {

    /**
     * Starts as UNKNOWN's code, -1, so exceptions built from the message-only constructors report
     * -1 until the setter is called.
     */
    private int iaWebServiceResultCode = IAWebServicesResultCode.UNKNOWN.getCode();


    public IAWebServicesException(int resultCode, String detailMessage) {
        super(detailMessage);
        this.iaWebServiceResultCode = resultCode;
    }

    public IAWebServicesException(int resultCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.iaWebServiceResultCode = resultCode;
    }

    /**
     * Leaves the result code at its default of -1.
     */
    public IAWebServicesException(String detailMessage) {
        super(detailMessage);
    }

    public IAWebServicesException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public int getIaWebServiceResultCode() {
        return iaWebServiceResultCode;
    }

    public void setIaWebServiceResultCode(int iaWebServiceResultCode) {
        this.iaWebServiceResultCode = iaWebServiceResultCode;
    }
}
