/*
 * Opens the support chat from the settings and checks that the click started ChatActivity. It then
 * launches that activity with the same intent and sends a message through its input binding.
 */
package de.priviza.app.satellite.chat

import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ChatTest : AppTest() {

    @Test
    fun `the support bot answers in the chat`() {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified"}]}""")
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.click(app.getString(R.string.settings_headline))
        Screen.click(app.getString(R.string.support))
        Screen.click(app.getString(R.string.support_chat))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component?.className)

        // The shadow application only records the started intent, so the activity is launched here
        // by hand with it.
        val chat = launch(ChatActivity::class.java, intent).get()
        Screen.waitFor("Anna: \u201eHallo\u201c")
        chat.binding.chatMessageInput.inputEditText.setText("Where is my invoice?")
        chat.binding.chatMessageInput.button.performClick()
        // The wait passes only once the bot's reply quoting the sent text has appeared.
        Screen.waitFor("\u201eWhere is my invoice?\u201c (2)")
    }
}
