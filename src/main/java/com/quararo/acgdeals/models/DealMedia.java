/*
 * Holds one media entry of a deal's details: an order number, a media string and a type number,
 * filled by Gson.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealMedia implements Serializable {

    /* Response
     *
     */

    @SerializedName("DealImageOrder")
    public int dealImageOrder;

    @SerializedName("DealMedia")
    public String dealMedia;

    @SerializedName("MediaTypeID")
    public int mediaTypeId;

    /**
     * The key is matched exactly as VideoThmbnail, so this field is filled only from that
     * spelling.
     */
    @SerializedName("VideoThmbnail")
    public String videoThumbnail;
}
