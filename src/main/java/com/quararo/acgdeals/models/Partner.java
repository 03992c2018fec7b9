/*
 * Holds one partner's name, logo URL, id, and favorite and blocked flags, filled by Gson from the
 * annotated keys. A flag missing from the JSON reads as false.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Partner implements Serializable {

    /* Get Partners Response
     *
     */

    @SerializedName("PartnerName")
    public String partnerName;

    @SerializedName("PartnerLogoURL")
    public String partnerLogoURL;

    @SerializedName("PartnerID")
    public int partnerId;

    @SerializedName("FavoritePartnerFlag")
    public boolean favoritePartnerFlag;

    @SerializedName("BlockedPartnerFlag")
    public boolean blockedPartnerFlag;
}
