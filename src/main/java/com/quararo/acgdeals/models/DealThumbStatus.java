/*
 * Holds a deal id, a ProxyUI string and an int ThumbStatus, filled by Gson from the annotated
 * keys.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealThumbStatus implements Serializable {

    /* Response
     *
     */

    @SerializedName("DealID")
    public String dealId;

    @SerializedName("ProxyUI")
    public String proxyUI;

    @SerializedName("ThumbStatus")
    public int thumbStatus;
}
