package com.jalrazo.android.discounts;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;
import com.jalrazo.android.discounts.nativecode.AccessibilityPlugin;
import com.jalrazo.android.discounts.nativecode.AppInfoPlugin;
import com.jalrazo.android.discounts.nativecode.ClubConfigPlugin;
import com.jalrazo.android.discounts.nativecode.ExactTargetPlugin;
import com.jalrazo.android.discounts.nativecode.InternalTestingPlugin;
import com.jalrazo.android.discounts.nativecode.LiveUpdateVersionPlugin;
import com.jalrazo.android.discounts.nativecode.MockLocationPlugin;
import com.jalrazo.android.discounts.nativecode.PinnedDealsConfigPlugin;
import com.jalrazo.android.discounts.nativecode.RemoteKeysPlugin;
import com.jalrazo.android.discounts.nativecode.WalletPlugin;
import com.jalrazo.android.discounts.nativecode.WalletV2Plugin;

/**
 * The launcher: the Capacitor bridge that hosts the web app and the app's native plugins. The
 * Cordova plugins come from res/xml/config.xml. Notifications and links reach the plugins through
 * this activity's intent (extras "data" and "type", VIEW links).
 */
public class MainActivity extends BridgeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerPlugin(AccessibilityPlugin.class);
        registerPlugin(AppInfoPlugin.class);
        registerPlugin(ClubConfigPlugin.class);
        registerPlugin(ExactTargetPlugin.class);
        registerPlugin(InternalTestingPlugin.class);
        registerPlugin(LiveUpdateVersionPlugin.class);
        registerPlugin(MockLocationPlugin.class);
        registerPlugin(PinnedDealsConfigPlugin.class);
        registerPlugin(RemoteKeysPlugin.class);
        registerPlugin(WalletPlugin.class);
        registerPlugin(WalletV2Plugin.class);
        super.onCreate(savedInstanceState);
    }
}
