package de.priviza.app.satellite.app.settings.account

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountScreenTest : AppTest() {

    private fun account(extra: String = "", more: String = "") = """{"accounts": [{"email": "anna@mail.example",
        "password": "secret1", "firstName": "Anna", "lastName": "Berg", "number": "+49301234567",
        "verification": "verified", "minutesUsed": 12 $extra}] $more}"""

    private val uid get() = synchronized(Backend.state) { Backend.state.accounts.single().uid }

    private fun openAccount(json: String = account()) {
        state(json)
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.click(app.getString(R.string.settings_headline))
        Screen.click(app.getString(R.string.my_satellite))
        Screen.waitFor("anna@mail.example")
    }

    /** A value of the app's realtime database (the backend's projection and the app's writes). */
    private fun rtdb(path: String): Any? {
        val task = FirebaseDatabase.getInstance(FirebaseApp.getInstance("satellite")).getReference(path).get()
        check(Screen.waitUntil(10) { task.isComplete }) { "no answer for $path" }
        return task.result.value
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** Taps the first button below [text] that shows no text of its own (the plan row's button has none). */
    private fun tapButtonBelow(text: String) {
        val all = Screen.roots().flatMap(::views).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
        val start = all.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
        val button = all.drop(start + 1).first {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty()
        }
        button.config[SemanticsActions.OnClick].action?.invoke()
        Screen.settle()
    }

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun `the account screen shows name, number, e-mail, plan and minutes`() {
        openAccount()
        Screen.waitFor("Anna Berg")
        Screen.waitFor("030 1234567")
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
        tapButtonBelow(app.getString(R.string.flatrate_plus_description, "").trim())
        val view = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("satelliteplus", view.data!!.getQueryParameter("sku"))
    }
}
