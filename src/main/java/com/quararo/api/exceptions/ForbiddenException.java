/*
 * Checked exception whose message is the given response string.
 */
package com.quararo.api.exceptions;

public class ForbiddenException extends Exception {

    public ForbiddenException(String response) {
        super(response);
    }
}
