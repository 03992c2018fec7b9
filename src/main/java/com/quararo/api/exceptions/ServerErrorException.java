/*
 * Checked exception whose message is the given response string.
 */
package com.quararo.api.exceptions;

public class ServerErrorException extends Exception {

    public ServerErrorException(String response) {
        super(response);
    }
}
