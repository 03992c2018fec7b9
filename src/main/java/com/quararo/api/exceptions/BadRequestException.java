/*
 * Checked exception whose message is the given response string.
 */
package com.quararo.api.exceptions;

public class BadRequestException extends Exception {

    public BadRequestException(String response) {
        super(response);
    }
}
