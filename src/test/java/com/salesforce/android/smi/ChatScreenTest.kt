package com.salesforce.android.smi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat screen's jobs, from the chat the plugin starts, against the stub messaging server. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {

    @After
    fun close() = ChatScreen.close()

    @Test
    fun aMessageIsSentAndAnswered() {
        val chat = ChatScreen.start()
        chat.type("Flat tyre")
        chat.click("Send")
        chat.waitFor("Thanks, Ada. We received: \"Flat tyre\"")
        chat.waitFor("Flat tyre")
        // the search names the user's own message by the app's default, the server giving no name
        chat.click("Options")
        chat.click("Search")
        chat.type("Flat")
        chat.waitUntil { labels -> labels.any { it.startsWith("EndUser · ") } }
    }

    @Test
    fun aPickedFileReachesTheServerAndShowsInTheFeed() {
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "photo.png").apply { writeBytes(ByteArray(1234) { it.toByte() }) }
        val chat = ChatScreen.start()
        chat.click("Add attachment")
        chat.click("File")
        val picker = shadowOf(chat.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(chat.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        chat.click("Send")
        chat.waitFor("Thanks, Ada. We received photo.png (1234 bytes).")
        chat.waitFor("photo.png")
    }

    @Test
    fun theAssistantsCardAndFormOpenTheirScreens() {
        val chat = ChatScreen.start()
        chat.click("Membership")
        // The feed shows the card's page drawn, not the placeholder it shows while no page is drawn.
        chat.waitForPage("membership-card.pdf")
        chat.click("membership-card.pdf")
        chat.waitFor("Image preview")
        chat.click("Back")
        chat.scrollToOldest()
        chat.click("Roadside assistance")
        chat.click("Roadside request")
        chat.waitFor("Location *")
        chat.type("12 Main St")
        chat.click("Next")
        chat.click("Submit")
        // Back at the form, the answer below it counts as unread until the feed shows it.
        chat.waitFor("1")
        chat.scrollToNewest()
        chat.waitUntil { labels -> labels.any { it.startsWith("Thanks, Ada. We received: \"Location: 12 Main St") } }
    }

    @Test
    fun aFormSectionNotYetCheckedIsDescribedWithoutAnError() {
        val chat = ChatScreen.start()
        chat.click("Roadside assistance")
        chat.click("Roadside request")
        chat.waitFor("Location *")
        assertEquals(emptyList<String>(), chat.labels().filter { it.endsWith("null") })
    }

    @Test
    fun searchesWhoseResultWasChosenAreListedWhenSearchOpensAgain() {
        val chat = ChatScreen.start()
        chat.click("Options")
        chat.click("Search")
        chat.waitFor("Your recent searches show here.")
        for (query in listOf("Ada", "help")) {
            chat.type(query)
            // the result leads back to the feed, which leaves the options screen
            chat.click("Hi Ada, how can we help you today?")
            chat.click("Options")
            chat.click("Search")
        }
        chat.waitUntil { "Ada" in it && "help" in it }
    }

    @Test
    fun theOptionsListTheAssistantsMenuAndAChosenItemIsAnswered() {
        val chat = ChatScreen.start()
        chat.click("Options")
        chat.click("Talk to an agent")
        chat.waitFor("You chose Talk to an agent. An agent will follow up shortly.")
    }
}
