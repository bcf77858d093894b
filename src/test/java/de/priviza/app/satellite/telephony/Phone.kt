package de.priviza.app.satellite.telephony

import android.app.Activity
import android.app.Service
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.pjsip.pjsua2.FarEnd
import org.pjsip.pjsua2.pjsip_inv_state
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import de.priviza.app.satellite.client.firebase.FirebaseFCMService
import de.priviza.app.satellite.core.domain.user.contract.MasterSipIdPreferencesDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import de.priviza.app.satellite.Screen
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * What Android does with the services and activities the app starts (Robolectric only records the
 * start): a service is created once and gets each start command, and is destroyed once it stopped
 * itself; an activity is launched, or handed the intent when it is already open; a new task that
 * clears the old one destroys the activities open before.
 */
object Phone {
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private val activities = mutableMapOf<String, ActivityController<out Activity>>()
    private var startId = 0

    fun serve() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val service = app.nextStartedService
            val activity = app.nextStartedActivity
            if (service == null && activity == null) break
            service?.let(::startService)
            activity?.let(::startActivity)
        }
        services.entries.removeAll { (_, controller) ->
            shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() }
        }
        activities.entries.removeAll { (_, controller) ->
            controller.get().isFinishing.also { if (it) controller.pause().stop().destroy() }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun startService(intent: Intent) {
        val name = intent.component!!.className
        val controller = services.getOrPut(name) {
            Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
        }
        controller.withIntent(intent).startCommand(0, ++startId)
    }

    @Suppress("UNCHECKED_CAST")
    private fun startActivity(intent: Intent) {
        val component = intent.component ?: return
        // an <activity-alias> starts its target activity, as Android does
        val name = runCatching { RuntimeEnvironment.getApplication().packageManager.getActivityInfo(component, 0).targetActivity }.getOrNull() ?: component.className
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            activities.values.toList().also { activities.clear() }.forEach { it.pause().stop().destroy() }
        }
        val open = activities[name]
        if (open != null) open.newIntent(intent)
        else activities[name] = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
    }

    fun <T : Activity> activity(type: Class<T>): T? = activities[type.name]?.get()?.let(type::cast)

    /** Waits up to [seconds] until [condition] holds, doing Android's part meanwhile. */
    fun waitUntil(seconds: Int = 15, condition: () -> Boolean): Boolean =
        Screen.waitUntil(seconds) { serve(); condition() }

    /** The phone is on a validated network with internet access, as a phone in use is. */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The backend's push of [type] to the logged-in account ([data] as the push carries it). */
    fun push(type: String, vararg data: Pair<String, String>) {
        val bundle = Bundle().apply {
            putString("type", type)
            putString("userId", runBlocking { GlobalContext.get().get<MasterSipIdPreferencesDataSource>().masterSipId.first()?.id })
            data.forEach { (key, value) -> putString(key, value) }
        }
        Robolectric.buildService(FirebaseFCMService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    /**
     * A call from [caller] rings by push and is answered from its notification; the server then
     * delivers it to the account the app registered. Returns once the call is established.
     */
    fun answerIncomingCall(caller: String, vararg data: Pair<String, String>) {
        Phone.push("incoming_call", "anumber" to caller, *data)
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        check(waitUntil { notifications.getNotification(1000) != null }) { "no incoming call notification" }
        notifications.getNotification(1000).actions
            .first { shadowOf(it.actionIntent).savedIntent.action == CallServiceCommands.ACCEPT_INCOMING_CALL.name }
            .actionIntent.send()
        check(waitUntil { FarEnd.registeredAccounts.isNotEmpty() }) { "no SIP account registered" }
        FarEnd.ringIn("sip:$caller@voice.example")
        check(waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED }) { "the call is not answered" }
    }

    fun reset() {
        services.clear()
        activities.clear()
    }
}
