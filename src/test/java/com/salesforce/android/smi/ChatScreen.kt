package com.salesforce.android.smi

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.run.PluginCalls
import app.run.Screens
import app.run.Wait
import app.run.tap
import app.stub.StubServer
import coil.compose.AsyncImagePainter
import com.jalrazo.android.discounts.MainActivity
import com.salesforce.android.smi.ui.MessagingInappActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/**
 * The chat screen as the chat plugin (AcgMobileChat) opens it through MainActivity's bridge, used
 * as a person would: texts and descriptions read, buttons tapped by finger, fields typed into (in every
 * window, so in sheets too).
 */
class ChatScreen private constructor(private val controller: ActivityController<MessagingInappActivity>) {

    val activity: Activity get() = controller.get()

    /** The texts and content descriptions shown now. */
    fun labels(): List<String> = nodes().flatMap { it.ownLabels() }

    /** Lets the screen, the network and the polling run until [text] shows. */
    fun waitFor(text: String) = waitUntil { text in it }

    fun waitUntil(done: (List<String>) -> Boolean) = Wait.waitFor { labels().let { done(it) || throw AssertionError("the screen shows $it") } }

    /** Taps the last clickable element that shows [label] by finger, once it shows enabled where a finger reaches it. */
    fun click(label: String) = Wait.waitFor {
        val (root, node) = rootedNodes().lastOrNull { (_, it) ->
            SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config && label in it.allLabels()
        } ?: throw AssertionError("no \"$label\" to click in ${labels()}")
        tap(root, node) || throw AssertionError("no finger reaches \"$label\" at ${node.boundsInWindow}")
    }

    /**
     * Lets the screen run until the last element that shows [label] shows a page: the bitmap its image
     * holds is white paper with dark print (the placeholder before it holds no page).
     */
    fun waitForPage(label: String) = Wait.waitFor {
        val image = nodes().last { label in it.ownLabels() }.layoutInfo.getModifierInfo().map { it.modifier }
            .filterIsInstance<InspectableValue>().flatMap { it.inspectableElements }.firstOrNull { it.name == "painter" }?.value as? AsyncImagePainter
        val page = ((image?.state as? AsyncImagePainter.State.Success)?.result?.drawable as? BitmapDrawable)?.bitmap
            ?: throw AssertionError("$label shows ${image?.state}")
        val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
        val white = pixels.count { it == Color.WHITE }
        val print = pixels.count { Color.red(it) + Color.green(it) + Color.blue(it) < 200 }
        white > pixels.size / 2 && print > 0 || throw AssertionError("$label's page has $white white and $print dark of ${pixels.size} pixels")
    }

    /** Scrolls the feed down to its newest entry, as a swipe would. */
    fun scrollToNewest() {
        nodes().first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(0)
    }

    /** Scrolls the feed, once it shows, up to its oldest entries, as swipes would. */
    fun scrollToOldest() = Wait.waitFor {
        nodes().first { SemanticsProperties.VerticalScrollAxisRange in it.config }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 10_000f)
    }

    /** Types [text] into the one field shown, and waits until it shows there. */
    fun type(text: String) {
        val fields = nodes().filter { SemanticsActions.SetText in it.config }
        assertEquals(1, fields.size)
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitFor(text)
    }

    private fun SemanticsNode.ownLabels(): List<String> =
        listOfNotNull(
            config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
            config.getOrNull(SemanticsProperties.EditableText)?.text,
        ) + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun SemanticsNode.allLabels(): List<String> = ownLabels() + children.flatMap { it.allLabels() }

    private fun nodes(): List<SemanticsNode> = rootedNodes().map { it.second }

    /** The nodes shown in every window, each with its compose root. */
    private fun rootedNodes(): List<Pair<RootForTest, SemanticsNode>> {
        fun roots(v: View): List<RootForTest> =
            listOfNotNull(v as? RootForTest) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        val windows = ReflectionHelpers.getField<List<View>>(global, "mViews")
        // Lays out what changed first, as Compose's test rule does (the test windows are never drawn).
        return windows.flatMap(::roots).onEach { it.measureAndLayoutForTest() }
            .flatMap { root -> all(root.semanticsOwner.unmergedRootSemanticsNode).map { root to it } }
    }

    companion object {
        const val ORG = "00D000000000001"

        private var open: ChatScreen? = null

        /**
         * Closes the screen the test opened and runs what it left on the main looper: Compose's
         * dispatcher, static in the test process, waits forever on a message dropped when the next
         * test resets the looper.
         */
        @JvmStatic
        fun close() {
            open?.controller?.pause()?.stop()?.destroy()
            open = null
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The plugin's chat configuration for [deployment] on the stub server. */
        @JvmStatic
        fun config(deployment: String): String =
            "{\"chatAppJsonConfig\":{\"urlInfo\":\"" + StubServer.start() + "\",\"organizationId\":\"" + ORG +
                "\",\"developerName\":\"" + deployment + "\"}"

        /**
         * Starts the chat for Ada Byron as the web app does, sends the pre-chat form (refused
         * while its required e-mail is empty) and waits for the assistant's greeting.
         */
        @JvmStatic
        @JvmOverloads
        fun start(main: MainActivity = Screens.launch(null, null).get() as MainActivity): ChatScreen {
            val answer = PluginCalls.call(main.bridge, "AcgMobileChat", "startChatWithConfigAndUserInfo", config("ACG_Mobile_Chat") +
                ",\"chatAppACGUserInfo\":{\"firstName\":\"Ada\",\"lastName\":\"Byron\",\"membershipNumber\":\"4290001\"}}")
            assertEquals("resolve {\"value\":\"success\"}", answer)
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(MessagingInappActivity::class.java.name, started.component!!.className)
            val screen = ChatScreen(Robolectric.buildActivity(MessagingInappActivity::class.java, started).setup())
            open = screen
            screen.waitFor("Before we start")
            screen.click("Start chat")
            screen.waitFor("This field is required.")
            screen.type("ada@example.com")
            screen.click("Start chat")
            screen.waitFor("Hi Ada, how can we help you today?")
            return screen
        }
    }
}
