/*
 * Checked exception whose message is the given response string.
 */
package com.quararo.api.exceptions;

public class NotImplementedException extends Exception {

    public NotImplementedException(String response) {
        super(response);
    }
}
