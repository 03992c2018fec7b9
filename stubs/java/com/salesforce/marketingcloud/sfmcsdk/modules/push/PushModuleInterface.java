// Stand-in for the Marketing Cloud SDK core (not served by any registry): it starts
// the push module stand-in (MarketingCloudSdk) and hands it to callers; nothing leaves the device.
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.messages.RegionMessageManager;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;

public class PushModuleInterface implements ModuleInterface {
    private final MarketingCloudSdk sdk;

    public PushModuleInterface(MarketingCloudSdk sdk) { this.sdk = sdk; }

    public RegistrationManager getRegistrationManager() { return sdk.getRegistrationManager(); }
    public PushMessageManager getPushMessageManager() { return sdk.getPushMessageManager(); }
    public InboxMessageManager getInboxMessageManager() { return sdk.getInboxMessageManager(); }
    public RegionMessageManager getRegionMessageManager() { return sdk.getRegionMessageManager(); }
    public AnalyticsManager getAnalyticsManager() { return sdk.getAnalyticsManager(); }
}
