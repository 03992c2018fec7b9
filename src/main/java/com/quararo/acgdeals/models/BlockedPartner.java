/*
 * Gson fills each field from the JSON key named in its SerializedName annotation. A key missing
 * from the response leaves the field at its Java default, such as false or 0.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlockedPartner implements Serializable {

    /* Response
     *
     */

    @SerializedName("BlockedPartnerFlag")
    public boolean blockedPartnerFlag;

    @SerializedName("DealID")
    public String dealId;

    @SerializedName("PartnerID")
    public long partnerId;

    @SerializedName("ProxyUI")
    public String proxyUI;
}
