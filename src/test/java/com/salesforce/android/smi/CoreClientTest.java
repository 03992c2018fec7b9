package com.salesforce.android.smi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.stub.StubServer;

import com.salesforce.android.smi.common.api.Result;
import com.salesforce.android.smi.core.CoreClient;
import com.salesforce.android.smi.core.ConversationClient;
import com.salesforce.android.smi.core.CoreConfiguration;
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry;
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the chat screens rest on: the local store of a conversation and a closed session, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CoreClientTest {

    static CoreConfiguration config(String deployment) throws Exception {
        Map<String, String> locale = new HashMap<>();
        locale.put("default", "en");
        return new CoreConfiguration(StubServer.start(), "00D000000000001", deployment, false, locale);
    }

    /** Calls a suspend function from Java as the plugin does and waits for its result. */
    @SuppressWarnings("unchecked")
    static <T> T await(Consumer<Continuation<T>> call) throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        call.accept(new Continuation<T>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object o) {
                done.complete(o);
            }
        });
        Object result = done.get(20, TimeUnit.SECONDS);
        if (result instanceof kotlin.Result.Failure) throw new AssertionError(((kotlin.Result.Failure) result).exception);
        return (T) result;
    }

    @Test
    public void aConversationAndItsEntriesAreReadBackFromTheLocalStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UUID id = UUID.randomUUID();
        ConversationClient first = CoreClient.Companion.getFactory().create(app, config("ACG_Mobile_Chat")).conversationClient(id);
        await(c -> first.sendMessage("My car won't start", c));
        await(c -> first.refresh(c));
        List<ConversationEntry> sent = first.getEntries().getValue();

        // A new client on a server that can't be reached: what it shows comes from Room alone.
        Map<String, String> locale = new HashMap<>();
        CoreConfiguration offline = new CoreConfiguration("http://127.0.0.1:9/", "00D000000000001", "ACG_Mobile_Chat", false, locale);
        ConversationClient reopened = CoreClient.Companion.getFactory().create(app, offline).conversationClient(id);

        assertEquals(new Result.Success<>(id), await(c -> reopened.create(List.of(), c)));
        assertEquals(3, sent.size());
        assertEquals(sent, reopened.getEntries().getValue());
    }

    @Test
    public void anEndedConversationIsClosedAndRefusesMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreClient client = CoreClient.Companion.getFactory().create(app, config("ACG_Mobile_Chat"));
        ConversationClient conversation = client.conversationClient(UUID.randomUUID());
        await(c -> conversation.create(List.of(), c));

        assertTrue(await(c -> conversation.endSession(c)) instanceof Result.Success);
        List<ConversationEntry> entries = conversation.getEntries().getValue();
        assertEquals(ChatFeedStateManager.ChatState.Closed, ChatFeedStateManager.INSTANCE.chatState(entries, true, false, false));

        assertTrue(await(c -> conversation.sendMessage("Hello?", c)) instanceof Result.Error);
        List<ConversationEntry> after = conversation.getEntries().getValue();
        assertEquals(ConversationEntryStatus.Error, after.get(after.size() - 1).getStatus());
    }
}
