// Stand-in for the Marketing Cloud SDK core (not served by any registry): it starts
// the push module stand-in (MarketingCloudSdk) and hands it to callers; nothing leaves the device.
package com.salesforce.marketingcloud.sfmcsdk;

import android.content.Context;

import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.sfmcsdk.components.identity.Identity;
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel;
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SFMCSdk {
    private static SFMCSdk instance;
    private static LogLevel logLevel = LogLevel.ERROR;

    private final Identity identity;

    private SFMCSdk(Identity identity) { this.identity = identity; }

    /** Starts the push module; the callback hears status 1 when its config is complete. */
    public static void configure(Context context, SFMCSdkModuleConfig config, Function1<InitializationStatus, Unit> callback) {
        MarketingCloudSdk.start(context, config.getPushModuleConfig());
        if (MarketingCloudSdk.isReady()) {
            instance = new SFMCSdk(new Identity(MarketingCloudSdk.getInstance().getRegistrationManager()));
            callback.invoke(new InitializationStatus(InitializationStatus.SUCCESS));
        } else {
            instance = null;
            callback.invoke(new InitializationStatus(InitializationStatus.FAILURE));
        }
    }

    /** Runs the block at once when the SDK is configured; otherwise it is dropped. */
    public static void requestSdk(Function1<SFMCSdk, Unit> block) {
        if (instance != null) block.invoke(instance);
    }

    public static void setLogging(LogLevel level, LogListener listener) { logLevel = level; }

    public Identity getIdentity() { return identity; }

    /** Hands the push module to the listener. */
    public void mp(PushModuleReadyListener listener) {
        MarketingCloudSdk sdk = MarketingCloudSdk.getInstance();
        if (sdk != null) listener.ready(new PushModuleInterface(sdk));
    }

    public JSONObject getSdkState() {
        JSONObject state = new JSONObject();
        try {
            MarketingCloudSdk sdk = MarketingCloudSdk.getInstance();
            JSONObject push = new JSONObject();
            push.put("initStatus", sdk != null ? "SUCCESS" : "NOT_CONFIGURED");
            push.put("initConfig", sdk != null ? sdk.getConfig().applicationId : "");
            state.put("PUSH", push);
        } catch (JSONException ignored) {
            // keys are plain strings
        }
        return state;
    }
}
