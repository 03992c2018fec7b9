package com.jalrazo.android.discounts.nativecode.implementations;

import android.content.Context;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.nativecode.infos.ExactTargetInfo;
import com.salesforce.marketingcloud.MarketingCloudConfig;

/**
 * The Marketing Cloud push configuration for the club's app id and token that the web app sends,
 * for both plugin sets (nativecode and the older plugin package each have their ExactTargetInfo).
 */
public class MarketingCloudHelper {

    public static MarketingCloudConfig buildConfig(Context context, ExactTargetInfo info) {
        return buildConfig(context, info.appId, info.accessToken, info.mid, info.endpoint,
                info.analyticsEnabled, info.geofencingEnabled, info.proximityEnabled);
    }

    public static MarketingCloudConfig buildConfig(Context context,
            com.jalrazo.android.discounts.plugin.infos.ExactTargetInfo info) {
        return buildConfig(context, info.appId, info.accessToken, info.mid, info.endpoint,
                info.analyticsEnabled, info.geofencingEnabled, info.proximityEnabled);
    }

    private static MarketingCloudConfig buildConfig(Context context, String appId, String accessToken, String mid,
            String endpoint, Boolean analyticsEnabled, Boolean geofencingEnabled, Boolean proximityEnabled) {
        return MarketingCloudConfig.builder()
                .setApplicationId(appId)
                .setAccessToken(accessToken)
                .setMid(mid)
                .setMarketingCloudServerUrl(endpoint)
                .setSenderId(context.getString(R.string.gcm_defaultSenderId))
                .setAnalyticsEnabled(Boolean.TRUE.equals(analyticsEnabled))
                .setGeofencingEnabled(Boolean.TRUE.equals(geofencingEnabled))
                .setProximityEnabled(Boolean.TRUE.equals(proximityEnabled))
                .build(context);
    }
}
