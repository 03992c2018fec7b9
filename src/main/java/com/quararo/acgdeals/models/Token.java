/*
 * Wraps a single string that Gson reads from the Token key.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Token implements Serializable {

    /* Response
     *
     */

    @SerializedName("Token")
    public String token;
}
