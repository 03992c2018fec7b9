// Stand-in for the Marketing Cloud SDK core (not served by any registry): it starts
// the push module stand-in (MarketingCloudSdk) and hands it to callers; nothing leaves the device.
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;

public interface PushModuleReadyListener {
    void ready(PushModuleInterface module);

    default void ready(ModuleInterface module) {
        if (module instanceof PushModuleInterface) ready((PushModuleInterface) module);
    }
}
