package com.drateza.mobilechat.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalrazo.android.discounts.MainActivity;
import com.salesforce.android.smi.ChatScreen;

import app.run.PluginCalls;
import app.run.Screens;
import app.run.Wait;
import app.stub.smi.MessagingServer;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AcgMobileChat's jobs through MainActivity's bridge, against the chat SDK and its stub messaging server. */
@RunWith(RobolectricTestRunner.class)
public class AcgMobileChatJobsTest {
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        main = (MainActivity) Screens.launch(null, null).get();
    }

    @After
    public void close() {
        ChatScreen.close();
    }

    private String call(String method, String args) throws Exception {
        return PluginCalls.call(main.getBridge(), "AcgMobileChat", method, args);
    }

    @Test
    public void startChatOpensTheConversationScreenAndTheUserIsGreetedByName() throws Exception {
        // The first name the plugin passes as a hidden pre-chat value greets the user in the screen's feed.
        ChatScreen chat = ChatScreen.start(main);
        assertTrue(chat.labels().contains("Hi Ada, how can we help you today?"));
    }

    @Test
    public void startChatWithoutItsConfigStillAnswersSuccessButOpensNothing() throws Exception {
        assertEquals("resolve {\"value\":\"success\"}", call("startChatWithConfigAndUserInfo",
                "{\"chatAppACGUserInfo\":{\"firstName\":\"Ada\"}}"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void businessHoursOfTheDeployment() throws Exception {
        assertEquals("resolve {\"isWithInBusinessHours\":true}",
                call("isWithInBusinessHoursUsingConfigInfo", ChatScreen.config("ACG_Mobile_Chat") + "}"));
    }

    @Test
    public void businessHoursOfAnUnknownDeploymentAnswerFalse() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        Logger log = Logger.getLogger("com.salesforce.android.smi.network.internal.api.config.RemoteConfigService");
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                requests.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        log.addHandler(handler);
        try {
            // The server refuses the deployment; the SDK's error result is answered as outside business hours.
            assertEquals("resolve {\"isWithInBusinessHours\":false}", call("isWithInBusinessHoursUsingConfigInfo", ChatScreen.config("No_Such_Deployment") + "}"));
            assertTrue(requests.toString(), requests.stream()
                    .anyMatch(r -> r.contains("/businesshours?") && r.contains("esConfigName=No_Such_Deployment") && r.endsWith("-> 404")));
        } finally {
            log.removeHandler(handler);
        }
    }

    @Test
    public void pushTokenIsRegisteredWithTheChatServer() throws Exception {
        String token = "push-" + UUID.randomUUID();
        assertEquals("resolve {\"value\":\"Success\"}", call("registerForPushNotifications", "{\"pushToken\":\"" + token + "\"}"));
        // The chat client made for the next call registers the stored token.
        call("isWithInBusinessHoursUsingConfigInfo", ChatScreen.config("ACG_Mobile_Chat") + "}");
        Wait.waitFor(() -> MessagingServer.devices().containsValue(token));
    }
}
