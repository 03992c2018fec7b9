/*
 * Lets CustomCallback read a numeric result code from any response.
 */
package com.zendania.erstest.ers.webservice;

public interface CommandResponse {

    int getResultCode();
}
