// Stand-in for the Marketing Cloud SDK core (not served by any registry): the
// module configuration that SFMCSdk.configure starts the push module with.
package com.salesforce.marketingcloud.sfmcsdk

import com.salesforce.marketingcloud.MarketingCloudConfig

class SFMCSdkModuleConfig private constructor(val pushModuleConfig: MarketingCloudConfig?) {
    class Builder {
        internal var push: MarketingCloudConfig? = null

        fun setPushModuleConfig(config: MarketingCloudConfig) {
            push = config
        }
    }

    companion object {
        @JvmStatic
        fun build(block: Builder.() -> Unit): SFMCSdkModuleConfig =
            SFMCSdkModuleConfig(Builder().apply(block).push)
    }
}
