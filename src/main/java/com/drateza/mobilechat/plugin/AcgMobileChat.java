/*
 * Wraps the Salesforce in-app messaging core and UI clients. It opens a chat conversation screen
 * with hidden pre-chat fields filled in, checks business hours, hands over a push token and
 * reports the SDK version. The constructor builds one CoreConfiguration that the instance methods
 * share. launchChatBot derives a UIConfiguration from it, registers the pre-chat provider against
 * that configuration, and only then starts the conversation activity. The business-hours check and
 * push registration call SDK suspend functions from Java by passing a hand-written Continuation,
 * whose resumeWith receives the result.
 */
package com.drateza.mobilechat.plugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.salesforce.android.smi.common.api.Result;
import com.salesforce.android.smi.core.CoreClient;
import com.salesforce.android.smi.core.CoreConfiguration;
import com.salesforce.android.smi.core.PreChatValuesProvider;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField;
import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursInfo;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AgentConfiguration;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration;
import com.salesforce.android.smi.ui.UIClient;
import com.salesforce.android.smi.ui.UIConfiguration;
import com.salesforce.android.smi.ui.UrlDisplayMode;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class AcgMobileChat {

    /**
     * Built once in the constructor from the service URL, organization ID and developer name;
     * launchChatBot and the business-hours check both read it.
     */
    CoreConfiguration coreConfig = null;
    UIConfiguration uiConfig = null;
    Application context;
    /**
     * Holds a single "default" -> "en" entry that is handed to CoreConfiguration.
     */
    Map<String, String> locale;

    public AcgMobileChat(Application ctx, String urlInfo, String orgInfo, String deveInfo) {
        context = ctx;
        locale = new HashMap<String, String>();
        locale.put("default", "en");
        // Argument order matters: URL first, then organization ID, then developer name, which
        // differs from this constructor's parameter order (orgInfo before deveInfo).
        coreConfig = new CoreConfiguration(urlInfo, orgInfo, deveInfo, false, locale);
    }

    public void launchChatBot(String firstName, String lastName, String membershipNumber, String proxyUi, String policyNumber) {
        try {
            // A fresh random UUID on each call means no two launches pass the same identifier to
            // UIConfiguration.
            UUID uuid = UUID.randomUUID();
            UIConfiguration uiConfig = new UIConfiguration(coreConfig, uuid, true, UrlDisplayMode.InlineBrowser,
                    new AttachmentConfiguration(),
                    new TranscriptConfiguration(),
                    new AgentConfiguration(),
                    new ConversationOptionsConfiguration());
            // Registration happens before the UIClient is created and the activity started, so the
            // provider is in place when the SDK asks for hidden pre-chat values.
            registerHiddenPreChatValuesProvider(uiConfig, firstName, lastName, membershipNumber, proxyUi, policyNumber);
            UIClient uiClient = UIClient.Companion.getFactory().create(uiConfig);
            Intent intent = uiClient.createOpenConversationIntent(context);
            // context is an Application, not an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "ACG Chat bot");
        }
    }

    /**
     * Creates a CoreClient bound to the given UI configuration. The provider's setValues is a
     * Kotlin suspend function seen from Java with an extra Continuation parameter, and it returns
     * its answer directly instead of suspending.
     */
    public void registerHiddenPreChatValuesProvider(UIConfiguration uiConfig, String firstName, String lastName, String membershipNumber, String proxyUi, String policyNumber) {
        CoreClient coreClient = CoreClient.Companion.getFactory().create(context, uiConfig);
        coreClient.registerHiddenPreChatValuesProvider(new PreChatValuesProvider() {
            @Override
            public Object setValues(List<? extends PreChatField> list, Continuation<? super List<? extends PreChatField>> $completion) {

                // Names match case-insensitively, so a field named "first_name" receives
                // firstName. Fields with other names are left untouched, and the same list is
                // returned with its entries changed in place.
                for (PreChatField field : list) {
                    if (field.getName().equalsIgnoreCase("First_Name")) {
                        field.setUserInput(firstName);
                    }
                    if (field.getName().equalsIgnoreCase("Last_Name")) {
                        field.setUserInput(lastName);
                    }
                    if (field.getName().equalsIgnoreCase("MembershipNumber")) {
                        field.setUserInput(membershipNumber);
                    }
                    if (field.getName().equalsIgnoreCase("PolicyNumber")) {
                        field.setUserInput(policyNumber);
                    }
                }
                return list;
            }
        });
    }

    /**
     * The callback always runs. When the SDK does not return Success with non-null data, it
     * reports false.
     */
    public void isWithInBusinessHoursUsingConfigInfo(BusinessCallback callback) {
        // Uses a separate CoreClient built from the core configuration rather than a UI
        // configuration.
        CoreClient coreClient = CoreClient.Companion.getFactory().create(context, coreConfig);
        coreClient.retrieveBusinessHours(new Continuation<Result<BusinessHoursInfo>>() {
            @Override
            public CoroutineContext getContext() {
                // With an empty coroutine context no dispatcher is involved, so resumeWith, and
                // therefore the callback, runs on whichever thread the SDK resumes on.
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object o) {
                boolean status = false;
                // Any result other than Result.Success, including an SDK error or a failure
                // wrapper, leaves status false.
                if (o instanceof Result.Success<?>) {
                    BusinessHoursInfo bhInfo = ((Result.Success<BusinessHoursInfo>) o).getData();
                    if (bhInfo != null) {
                        // Compares against the current time in epoch milliseconds.
                        status = bhInfo.isWithinBusinessHours((new Date()).getTime());
                    }
                }
                callback.complete(status);
            }
        });
    }

    /**
     * Static, so it works without an instance; the result delivered to resumeWith is ignored.
     */
    public static void registerForPushNotifications(String pushToken, Context context) {
        CoreClient.Companion.provideDeviceToken(context, pushToken, new Continuation<Result<String>>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object o) {
            }
        });
    }

    public static String currentSDKVersion() {
        return CoreClient.Companion.getFactory().getSdkVersion();
    }


    /**
     * Called once per isWithInBusinessHoursUsingConfigInfo call, when the SDK resumes the
     * continuation.
     */
    public interface BusinessCallback {
        void complete(boolean isWithInBusinessHours);
    }
}
