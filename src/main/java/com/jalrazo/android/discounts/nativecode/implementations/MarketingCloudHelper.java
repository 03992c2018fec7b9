package com.jalrazo.android.discounts.nativecode.implementations;

import android.content.Context;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.nativecode.infos.ExactTargetInfo;
import com.salesforce.marketingcloud.MarketingCloudConfig;

/** The Marketing Cloud push configuration for the club's app id and token that the web app sends. */
public class MarketingCloudHelper {

    public static MarketingCloudConfig buildConfig(Context context, ExactTargetInfo info) {
        return MarketingCloudConfig.builder()
                .setApplicationId(info.appId)
                .setAccessToken(info.accessToken)
                .setMid(info.mid)
                .setMarketingCloudServerUrl(info.endpoint)
                .setSenderId(context.getString(R.string.gcm_defaultSenderId))
                .setAnalyticsEnabled(Boolean.TRUE.equals(info.analyticsEnabled))
                .setGeofencingEnabled(Boolean.TRUE.equals(info.geofencingEnabled))
                .setProximityEnabled(Boolean.TRUE.equals(info.proximityEnabled))
                .build(context);
    }
}
