/*
 * Tests the account settings screen: the data it shows, copying and sharing, plan management, the
 * newsletter and podcast switches, the trailer player, the legal links, the licences and a failed
 * number porting. The helpers seed an account and open settings on it. They then work on the
 * Compose semantics trees of all roots: they find nodes by text, walk to the next button or switch
 * below a label, and for the newsletter row they scroll and send raw touch events. Effects are
 * checked in the realtime database, in the clipboard and in the activities Robolectric recorded as
 * started.
 */
package de.priviza.app.satellite.app.settings.account

import android.content.ClipboardManager
import android.content.Intent
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import backend.Backend
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountScreenTest : AppTest() {

    /**
     * [extra] is spliced inside the account object after minutesUsed, and [more] inside the
     * top-level object after accounts, so both must start with a comma.
     */
    private fun account(extra: String = "", more: String = "") = """{"accounts": [{"email": "anna@mail.example",
        "password": "secret1", "firstName": "Anna", "lastName": "Berg", "number": "+49301234567",
        "verification": "verified", "minutesUsed": 12 $extra}] $more}"""

    /**
     * Fails unless exactly one account exists; read under the state's lock.
     */
    private val uid get() = synchronized(Backend.state) { Backend.state.accounts.single().uid }

    private fun openAccount(json: String = account()) {
        openSettings(json, R.string.my_satellite)
        Screen.waitFor("anna@mail.example")
    }

    /** A value of the app's realtime database (the backend's projection and the app's writes). */
    private fun rtdb(path: String): Any? {
        val task = FirebaseDatabase.getInstance(FirebaseApp.getInstance("satellite")).getReference(path).get()
        check(Screen.waitUntil(10) { task.isComplete }) { "no answer for $path" }
        return task.result.value
    }

    /**
     * Flattens a node and its descendants in pre-order, which is the order later lookups use to
     * decide what comes below a label.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Taps the first button below [text] that shows no text of its own (the plan row's button has none). */
    private fun tapButtonBelow(text: String) {
        val all = Screen.composeNodes()
        // If no node shows [text], the index is -1, so the search below covers every node.
        val start = all.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
        // A match must be a clickable button with neither text nor content description.
        val button = all.drop(start + 1).first {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty()
        }
        button.config[SemanticsActions.OnClick].action?.invoke()
        Screen.settle()
    }

    /**
     * Robolectric removes the intent it returns, so each call yields the next started activity, or
     * null.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun composeRoots() = Screen.allViews().filterIsInstance<ViewRootForTest>()

    /**
     * Both visible text and content descriptions count as a node's text.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * Builds a one-pointer finger event from a touchscreen at (x, y), with pressure and size of 1.
     */
    private fun finger(downTime: Long, time: Long, action: Int, x: Float, y: Float): MotionEvent = MotionEvent.obtain(
        downTime, time, action, 1,
        arrayOf(MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_FINGER }),
        arrayOf(MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f; size = 1f }),
        0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0,
    )

    /**
     * Swipes the list until the switch row [text] shows, then puts a finger on its switch (the
     * newsletter row answers touch only: its semantics carry the switch's name and state, no click
     * action).
     */
    private fun touchSwitch(text: String) {
        // Picks the root whose unmerged tree holds [text], because the touch goes to that root's
        // view.
        val root = composeRoots().first { root -> nodes(root.semanticsOwner.unmergedRootSemanticsNode).any { node -> texts(node).any { text in it } } }
        // At most 20 scroll steps before giving up.
        repeat(20) {
            // Looked up again each round, because the bounds change after every scroll.
            val node = nodes(root.semanticsOwner.unmergedRootSemanticsNode).first { node -> texts(node).any { text in it } }
            val bounds = node.boundsInRoot
            // The nearest ancestor that can scroll, or null when the row is not inside a scrolling
            // container.
            val scroller = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            val viewport = scroller?.boundsInRoot
            // Touches when nothing scrolls, or when the row has height and its centre lies
            // vertically inside the scroller's bounds.
            if (viewport == null || bounds.height > 0f && bounds.center.y in viewport.top..viewport.bottom) {
                // 40 pixels in from the row's right edge, at its vertical centre.
                val (x, y) = bounds.right - 40f to bounds.center.y
                val time = SystemClock.uptimeMillis()
                root.view.dispatchTouchEvent(finger(time, time, MotionEvent.ACTION_DOWN, x, y))
                // A short hold between down and up, so the two events form a tap.
                Screen.settle(0.1)
                root.view.dispatchTouchEvent(finger(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y))
                Screen.settle()
                return
            }
            // Off screen (no bounds) lies further down.
            val by = if (bounds.height > 0f) bounds.center.y - viewport.center.y else viewport.height / 2
            scroller.config[SemanticsActions.ScrollBy].action?.invoke(0f, by)
            // A finger on a list still moving only stops it.
            Screen.settle(1.0)
        }
        // Reached only when 20 rounds never brought the row into view.
        error("\"$text\" does not come on screen")
    }

    /**
     * The first toggle state among the nodes showing [text], or null.
     */
    private fun switchState(text: String) = Screen.nodesShowing(text).firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }

    /** Taps the switch that follows [text]. */
    private fun tapSwitchBelow(text: String) {
        // Searches the merged trees of every root, unlike touchSwitch.
        val all = composeRoots().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
        val start = all.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
        // The first clickable switch after the label, in tree order.
        all.drop(start + 1).first { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action?.invoke()
        Screen.settle()
    }

    @Test
    fun `the account screen shows name, number, e-mail, plan and minutes`() {
        openAccount()
        Screen.waitFor("Anna Berg")
        // The seeded +49301234567 shows in national form.
        Screen.waitFor("030 1234567")
        // minutesUsed 12 out of 100 leaves 88, which is passed as both the quantity and the first
        // argument.
        Screen.waitFor(app.resources.getQuantityString(R.plurals.account_remaining_minutes_a11y, 88, 88, 100))
        Screen.waitFor(app.getString(R.string.flatrate_plus_list_item_headline))
        Screen.waitFor(app.getString(R.string.number_porting_account_settings_button_subline))
    }

    @Test
    fun `the own number is copied and shared, the e-mail copied`() {
        openAccount()
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        Screen.click("Anna Berg")
        assertEquals("030 1234567", clipboard.primaryClip?.getItemAt(0)?.text.toString())
        Screen.click(app.getString(R.string.email))
        assertEquals("anna@mail.example", clipboard.primaryClip?.getItemAt(0)?.text.toString())
        Screen.click("(Share")
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("030 1234567", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `a plus account manages its subscription in the play store`() {
        openAccount(account(""", "plan": "plus""""))
        Screen.waitFor(app.getString(R.string.flatrate_plus_description, "").trim())
        // The plan row's button has no text, so it is found as the next bare button after the
        // description.
        tapButtonBelow(app.getString(R.string.flatrate_plus_description, "").trim())
        val view = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The store link names the plus product through its sku query parameter.
        assertEquals("satelliteplus", view.data!!.getQueryParameter("sku"))
    }

    @Test
    fun `the newsletter is subscribed and cancelled with a verified e-mail`() {
        openAccount(account(""", "emailVerification": "verified""""))
        val newsletter = app.getString(R.string.settings_newsletter_state_label)
        touchSwitch(newsletter)
        // The switch writes true to the account's newsletter subscription in the realtime
        // database.
        assertTrue(Screen.waitUntil { rtdb("settings/$uid/subscription/newsletter") == true })
        assertTrue(Screen.waitUntil { switchState(newsletter) == ToggleableState.On })
        touchSwitch(newsletter)
        assertTrue(Screen.waitUntil { rtdb("settings/$uid/subscription/newsletter") == false })
    }

    @Test
    fun `an unverified e-mail is to be verified first, the mail app opens and the newsletter stays`() {
        openAccount(account(""", "newsletter": true, "emailVerification": "pending""""))
        val newsletter = app.getString(R.string.settings_newsletter_state_label)
        assertTrue(Screen.waitUntil { switchState(newsletter) == ToggleableState.On })
        // With the e-mail still pending, touching the switch asks for verification instead of
        // changing the subscription.
        touchSwitch(newsletter)
        Screen.waitFor(app.getString(R.string.dialog_verify_email_title))
        Screen.waitFor(app.getString(R.string.dialog_verify_email_message, "anna@mail.example"))
        Screen.click(app.getString(R.string.dialog_verify_email_open_mail_client_button))
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_MAIN, mail.action)
        assertTrue(mail.hasCategory(Intent.CATEGORY_APP_EMAIL))
        // The subscription that was seeded as true stays unchanged.
        assertEquals(true, rtdb("settings/$uid/subscription/newsletter"))
    }

    @Test
    fun `the botcast trailer plays and podcast notices are switched on`() {
        openAccount()
        tapSwitchBelow(app.getString(R.string.settings_podcast_state_label))
        assertTrue(Screen.waitUntil { rtdb("settings/$uid/subscription/podcast") == true })
        Screen.click(app.getString(R.string.media_player_play_button_description))
        val player = get<SatelliteAudioPlayer>()
        // The trailer plays (here, with no sound device, through to its end at once).
        assertTrue(Screen.waitUntil { player.playerState.value.let { it is AudioPlayerState.PLAYING || it is AudioPlayerState.PAUSED && it.progress > 0f } })
        // The trailer is loaded from the app's assets.
        assertEquals("/android_asset/botcast_trailer.mp3", player.lastLoadedAssetId)
    }

    @Test
    fun `privacy policy and terms open in the browser, the licences in a dialog`() {
        openAccount()
        Screen.click(app.getString(R.string.privacy_policy))
        // nextStarted pops each started intent, so each click is checked against its own URL.
        assertEquals(app.getString(R.string.settings_privacy_url), nextStarted()!!.data.toString())
        Screen.click(app.getString(R.string.settings_terms_and_conditions))
        assertEquals(app.getString(R.string.settings_terms_and_conditions_url), nextStarted()!!.data.toString())
        Screen.click(app.getString(R.string.licenses_dialog_title))
        Screen.waitFor("Copyright 2018 The Android Open Source Project")
        Screen.click(app.getString(R.string.alert_dialog_accept_button))
        // Accepting closes the licences dialog.
        assertTrue(Screen.waitUntil { !Screen.text().contains("Copyright 2018 The Android Open Source Project") })
    }

    @Test
    fun `a failed porting is explained and reset`() {
        // The porting entry is linked to the account by e-mail and seeded as PORTING_NEGATIVE.
        openAccount(account(more = """, "porting": [{"account": "anna@mail.example", "state": "PORTING_NEGATIVE"}]"""))
        Screen.waitFor(app.getString(R.string.porting_state_failed))
        Screen.click(app.getString(R.string.number_porting_account_settings_button_title))
        Screen.waitFor(app.getString(R.string.porting_state_failed_dialog_text, "anna@mail.example"))
        // After the dialog, the porting button's regular subline shows again.
        Screen.waitFor(app.getString(R.string.number_porting_account_settings_button_subline))
    }
}
