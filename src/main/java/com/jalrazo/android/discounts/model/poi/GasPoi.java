package com.jalrazo.android.discounts.model.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gas station of the gas POI search: the top-tier flag ("Y"/"N") and the pump prices as text.
 */
public class GasPoi extends Poi {

    @Expose
    @SerializedName("topTier")
    String isTopTier;

    @Expose
    @SerializedName("regular")
    String regularGas;

    @Expose
    @SerializedName("middle")
    String middleGas;

    @Expose
    @SerializedName("premium")
    String premiumGas;

    @Expose
    @SerializedName("diesel")
    String dieselGas;

    public String getIsTopTier() {
        return isTopTier;
    }

    public String getRegularGas() {
        return regularGas;
    }

    public String getMiddleGas() {
        return middleGas;
    }

    public String getPremiumGas() {
        return premiumGas;
    }

    public String getDieselGas() {
        return dieselGas;
    }
}
