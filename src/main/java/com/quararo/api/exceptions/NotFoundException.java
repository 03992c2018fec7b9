/*
 * Checked exception whose message is the given response string.
 */
package com.quararo.api.exceptions;

public class NotFoundException extends Exception {

    public NotFoundException(String response) {
        super(response);
    }
}
