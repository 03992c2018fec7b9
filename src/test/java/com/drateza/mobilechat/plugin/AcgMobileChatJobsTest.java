package com.drateza.mobilechat.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalrazo.android.discounts.MainActivity;
import com.salesforce.android.smi.core.ConversationClient;
import com.salesforce.android.smi.core.CoreClient;
import com.salesforce.android.smi.core.CoreConfiguration;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat;
import com.salesforce.android.smi.ui.MessagingInappActivity;

import app.run.PluginCalls;
import app.run.Screens;
import app.stub.StubServer;
import app.stub.smi.MessagingServer;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** AcgMobileChat's jobs through MainActivity's bridge, against the chat SDK and its stub messaging server. */
@RunWith(RobolectricTestRunner.class)
public class AcgMobileChatJobsTest {
    private static final String ORG = "00D000000000001";
    private MainActivity main;
    private Application app;

    @Before
    public void launch() throws Exception {
        main = (MainActivity) Screens.launch(null, null).get();
        app = RuntimeEnvironment.getApplication();
    }

    private String call(String method, String args) throws Exception {
        return PluginCalls.call(main.getBridge(), "AcgMobileChat", method, args);
    }

    private static String config(String deployment) throws Exception {
        return "{\"chatAppJsonConfig\":{\"urlInfo\":\"" + StubServer.start() + "\",\"organizationId\":\"" + ORG
                + "\",\"developerName\":\"" + deployment + "\"}";
    }

    @Test
    public void echoAndVersions() throws Exception {
        assertEquals("resolve {\"value\":\"test\"}", call("echo", "{\"value\":\"hello\"}"));
        assertEquals("resolve {\"chatPluginVersion\":\"2.0.5\"}", call("currentPluginVersion", "{}"));
        assertEquals("resolve {\"sdkversion\":\"" + CoreClient.Companion.getFactory().getSdkVersion() + "\"}",
                call("currentSDKVersion", "{}"));
    }

    @Test
    public void startChatOpensTheConversationScreenAndTheUserIsGreetedByName() throws Exception {
        assertEquals("resolve {\"value\":\"success\"}", call("startChatWithConfigAndUserInfo", config("ACG_Mobile_Chat")
                + ",\"chatAppACGUserInfo\":{\"firstName\":\"Ada\",\"lastName\":\"Byron\",\"membershipNumber\":\"4290001\"}}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessagingInappActivity.class.getName(), started.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(MessagingInappActivity.class, started).setup().get();
        String tree = "";
        for (int i = 0; i < 400 && !tree.contains("\"Before we start\""); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            tree = Screens.viewTree(chat);
        }
        assertFalse(chat.isFinishing());
        assertTrue(tree, tree.contains("\"Before we start\""));

        // The hidden pre-chat values the plugin registered go with the conversation the screen starts.
        CoreClient core = CoreClient.Companion.getFactory().create(app, new CoreConfiguration(
                StubServer.start(), ORG, "ACG_Mobile_Chat", false, Map.of("default", "en")));
        ConversationClient conversation = core.conversationClient(UUID.randomUUID());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> conversation.create(List.of(), c));
        Message greeting = ((EntryPayload.MessagePayload) conversation.getEntries().getValue().get(0).getPayload()).getContent();
        assertEquals("Hi Ada, how can we help you today?",
                ((ChoicesFormat.QuickRepliesFormat) ((Message.ChoicesMessage) greeting).getContent()).getText());
    }

    @Test
    public void startChatWithoutItsConfigStillAnswersSuccessButOpensNothing() throws Exception {
        assertEquals("resolve {\"value\":\"success\"}", call("startChatWithConfigAndUserInfo",
                "{\"chatAppACGUserInfo\":{\"firstName\":\"Ada\"}}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void businessHoursOfTheDeployment() throws Exception {
        assertEquals("resolve {\"isWithInBusinessHours\":true}",
                call("isWithInBusinessHoursUsingConfigInfo", config("ACG_Mobile_Chat") + "}"));
    }

    @Test
    public void businessHoursOfAnUnknownDeploymentGetNoAnswer() throws Exception {
        assertEquals("pending", call("isWithInBusinessHoursUsingConfigInfo", config("No_Such_Deployment") + "}"));
    }

    @Test
    public void pushTokenIsRegisteredWithTheChatServer() throws Exception {
        String token = "push-" + UUID.randomUUID();
        assertEquals("resolve {\"value\":\"Success\"}", call("registerForPushNotifications", "{\"pushToken\":\"" + token + "\"}"));
        // The chat client made for the next call registers the stored token.
        call("isWithInBusinessHoursUsingConfigInfo", config("ACG_Mobile_Chat") + "}");
        for (int i = 0; i < 500 && !MessagingServer.devices().containsValue(token); i++) Thread.sleep(20);
        assertTrue(MessagingServer.devices().containsValue(token));
    }
}
