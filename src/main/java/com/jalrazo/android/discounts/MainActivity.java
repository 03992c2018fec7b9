package com.jalrazo.android.discounts;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;
import com.drateza.mobilechat.plugin.AcgMobileChatPlugin;
import com.drateza.onemobile.plugin.AcgOneMobilePlugin;
import com.jalrazo.android.discounts.nativecode.AccessibilityPlugin;
import com.jalrazo.android.discounts.nativecode.AnalyticsPlugin;
import com.jalrazo.android.discounts.nativecode.AppInfoPlugin;
import com.jalrazo.android.discounts.nativecode.ClubConfigPlugin;
import com.jalrazo.android.discounts.nativecode.DiscountsFetcherPlugin;
import com.jalrazo.android.discounts.nativecode.DynamicLinkPlugin;
import com.jalrazo.android.discounts.nativecode.ExactTargetPlugin;
import com.jalrazo.android.discounts.nativecode.FirebaseRemoteConfigPlugin;
import com.jalrazo.android.discounts.nativecode.InternalTestingPlugin;
import com.jalrazo.android.discounts.nativecode.LaunchNavigatorPlugin;
import com.jalrazo.android.discounts.nativecode.LaunchPlugin;
import com.jalrazo.android.discounts.nativecode.LiveTilePlugin;
import com.jalrazo.android.discounts.nativecode.LiveUpdateVersionPlugin;
import com.jalrazo.android.discounts.nativecode.LiveUpdatesPlugin;
import com.jalrazo.android.discounts.nativecode.MarketingCloudPlugin;
import com.jalrazo.android.discounts.nativecode.MockLocationPlugin;
import com.jalrazo.android.discounts.nativecode.NotificationPlugin;
import com.jalrazo.android.discounts.nativecode.PinnedDealsConfigPlugin;
import com.jalrazo.android.discounts.nativecode.RemoteKeysPlugin;
import com.jalrazo.android.discounts.nativecode.WalletPlugin;
import com.jalrazo.android.discounts.nativecode.WalletV2Plugin;

import io.ionic.authconnect.AuthConnectPlugin;

/**
 * The launcher: the Capacitor bridge that hosts the web app and the app's native plugins. The
 * Cordova plugins come from res/xml/config.xml. Notifications and links reach the plugins through
 * this activity's intent (extras "data" and "type", VIEW links). Where two plugins share a JS name
 * the newer is registered: DynamicLinkPlugin ("AAAFirebaseDynamicLink"), not FirebaseDynamicLinkPlugin.
 */
public class MainActivity extends BridgeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerPlugin(AccessibilityPlugin.class);
        registerPlugin(AnalyticsPlugin.class);
        registerPlugin(AppInfoPlugin.class);
        registerPlugin(ClubConfigPlugin.class);
        registerPlugin(DiscountsFetcherPlugin.class);
        registerPlugin(DynamicLinkPlugin.class);
        registerPlugin(ExactTargetPlugin.class);
        registerPlugin(FirebaseRemoteConfigPlugin.class);
        registerPlugin(InternalTestingPlugin.class);
        registerPlugin(LaunchNavigatorPlugin.class);
        registerPlugin(LaunchPlugin.class);
        registerPlugin(LiveTilePlugin.class);
        registerPlugin(LiveUpdateVersionPlugin.class);
        registerPlugin(LiveUpdatesPlugin.class);
        registerPlugin(MarketingCloudPlugin.class);
        registerPlugin(MockLocationPlugin.class);
        registerPlugin(NotificationPlugin.class);
        registerPlugin(PinnedDealsConfigPlugin.class);
        registerPlugin(RemoteKeysPlugin.class);
        registerPlugin(WalletPlugin.class);
        registerPlugin(WalletV2Plugin.class);
        registerPlugin(AuthConnectPlugin.class);
        registerPlugin(AcgOneMobilePlugin.class);
        registerPlugin(AcgMobileChatPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
