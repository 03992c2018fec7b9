/*
 * Holds a deal id, a long partner id, a FavoritePartnerFlag value and a ProxyUI string, filled by
 * Gson from the annotated keys.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ToggleFavoritePartner implements Serializable {

    /* Response
     *
     */

    @SerializedName("DealID")
    public String dealId;

    @SerializedName("PartnerID")
    public long partnerId;

    @SerializedName("FavoritePartnerFlag")
    public boolean favoritePartnerFlag;

    @SerializedName("ProxyUI")
    public String proxyUI;
}
