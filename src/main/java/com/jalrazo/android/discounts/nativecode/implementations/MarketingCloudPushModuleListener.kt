/*
 * Open listener for push-module readiness that does nothing itself, so subclasses override the
 * callbacks they need.
 */
package com.jalrazo.android.discounts.nativecode.implementations

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

open class MarketingCloudPushModuleListener: PushModuleReadyListener {

    override fun ready(module: PushModuleInterface) {

    }

    override fun ready(module: ModuleInterface) {
        // Forwards the generic module callback to the interface's default implementation.
        super.ready(module)
    }
}
