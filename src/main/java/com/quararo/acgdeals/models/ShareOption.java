/*
 * Pairs a title with a link, filled by Gson from the ShareTitle and ShareLink keys.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareOption implements Serializable {

    /* Response
     *
     */

    @SerializedName("ShareTitle")
    public String shareTitle;

    @SerializedName("ShareLink")
    public String shareLink;
}
