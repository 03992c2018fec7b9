package com.salesforce.android.smi

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.stub.StubServer
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AgentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.UrlDisplayMode
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The chat screen opened as the chat plugin opens it, used as a person would, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {

    @Test
    fun preChatFormStartsTheConversationAndMessagesGetAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val core = CoreConfiguration(StubServer.start(), "00D000000000001", "ACG_Mobile_Chat", false, mapOf("default" to "en"))
        val ui = UIConfiguration(
            core, UUID.randomUUID(), true, UrlDisplayMode.InlineBrowser,
            AttachmentConfiguration(), TranscriptConfiguration(), AgentConfiguration(), ConversationOptionsConfiguration(),
        )
        CoreClient.factory.create(app, ui).registerHiddenPreChatValuesProvider { fields ->
            fields.onEach { if (it.name.equals("First_Name", true)) it.userInput = "Ada" }
        }
        app.startActivity(UIClient.factory.create(ui).createOpenConversationIntent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val activity = Robolectric.buildActivity(MessagingInappActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        waitFor(activity) { it.any { n -> n.text == "Before we start" } }
        click(activity, "Start chat")
        waitFor(activity) { it.any { n -> n.text == "This field is required." } }

        type(activity, "ada@example.com")
        click(activity, "Start chat")
        waitFor(activity) { it.any { n -> n.text == "Hi Ada, how can we help you today?" } }

        type(activity, "Flat tyre")
        click(activity, "Send")
        val texts = waitFor(activity) { it.any { n -> n.text == "Thanks, Ada. We received: \"Flat tyre\"" } }
        assertTrue(texts.any { it.text == "Flat tyre" })
    }

    private val SemanticsNode.text: String?
        get() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    private fun SemanticsNode.labels(): List<String> =
        listOfNotNull(text) + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + children.flatMap { it.labels() }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun roots(v: View): List<RootForTest> =
            (if (v is RootForTest) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Lets the screen, the network and the polling run until [done] holds (20 s at most). */
    private fun waitFor(activity: Activity, done: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            val nodes = nodes(activity)
            if (done(nodes)) return nodes
            Thread.sleep(20)
        }
        throw AssertionError("Screen never matched; it shows " + nodes(activity).mapNotNull { it.text })
    }

    private fun click(activity: Activity, label: String) {
        val node = nodes(activity).last { SemanticsActions.OnClick in it.config && label in it.labels() }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun type(activity: Activity, text: String) {
        val fields = nodes(activity).filter { SemanticsActions.SetText in it.config }
        assertEquals(1, fields.size)
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }
}
