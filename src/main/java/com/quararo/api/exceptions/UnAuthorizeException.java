/*
 * Checked exception whose message is the given response string.
 */
package com.quararo.api.exceptions;

public class UnAuthorizeException extends Exception {

    public UnAuthorizeException(String response) {
        super(response);
    }
}
