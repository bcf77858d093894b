package de.priviza.app.satellite

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.work.impl.WorkManagerImpl
import backend.Backend
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import de.priviza.app.satellite.app.MainActivity
import de.priviza.app.satellite.core.domain.login.usecase.LoginUseCase
import de.priviza.app.satellite.telephony.Phone
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.pjsip.pjsua2.FarEnd
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

/**
 * Base of the job tests: the App as the start runs it (each test is a new process: a new App,
 * Koin graph and Firebase), the backend replacement holding the state a test gives, and a user's
 * taps through [Screen].
 */
@RunWith(AndroidHostRunner::class)
abstract class AppTest {

    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = Screen.framesFollowTheClock()

    /** What a process keeps in static state ends with it. */
    @After
    fun endProcess() {
        BindingInstrumentation.destroyAll()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        FirebaseAuth.clearInstancesForTest()
        FirebaseDatabase.clearInstancesForTest()
        FirebaseFirestore.clearInstancesForTest()
        FirebaseStorage.clearInstancesForTest()
        FirebaseFunctions.clearInstancesForTest()
        FirebaseRemoteConfig.clearInstancesForTest()
        WorkManagerImpl::class.java.declaredFields.filter { it.type == WorkManagerImpl::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
        FarEnd.reset()
        Phone.reset()
        Backend.reset()
        Backend.stop()
    }

    /** Puts [json] (the state file's format, README) into the backend and waits until the app can read it. */
    protected fun state(json: String) {
        Backend.load(json)
        check(Backend.awaitSeeded()) { "the backend's state did not reach the app's Firebase" }
    }

    protected inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Logs in through the app's own login (as the login screen does). */
    protected fun login(email: String, password: String) = runBlocking {
        get<LoginUseCase>().loginSatellite(email, password)
    }

    /** Starts [activity] as Android does from [intent] (the launcher by default) and lets it settle. */
    protected fun <T : Activity> launch(
        activity: Class<T>,
        intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
    ): ActivityController<T> = Robolectric.buildActivity(activity, intent).setup().also { Screen.settle(2.0) }

    protected fun launchMain(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) =
        launch(MainActivity::class.java, intent)

    /** The backend's Remote Config turns the partner login on; the app takes it as a live update. */
    protected fun enablePartnerLogin() {
        val file = File(System.getProperty("satellite.remoteconfig.file"))
        val values = Json.parseToJsonElement(file.readText()).jsonObject + ("enable_login_with_priviza" to JsonPrimitive("true"))
        file.writeText(JsonObject(values).toString())
        FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance("satellite")).fetchAndActivate()
        Screen.settle()
    }

    /** Starts the app and logs in with the partner's account as a user does: the login screen's partner button. */
    protected fun loginPartner(): ActivityController<MainActivity> = launchMain().also {
        Screen.click(app.getString(R.string.outcome_login))
        enablePartnerLogin()
        Screen.click(app.getString(R.string.login_priviza))
        Screen.waitFor(app.getString(R.string.inbox_headline))
    }

    /**
     * With [backend] as the state, logs in on a phone that granted the call permissions, starts
     * the app and opens the settings' [row].
     */
    protected fun openSettings(backend: String, row: Int): ActivityController<MainActivity> {
        state(backend)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE)
        login("anna@mail.example", "secret1")
        return launchMain().also {
            Screen.layOutEachFrame()
            Screen.click(app.getString(R.string.settings_headline))
            Screen.click(app.getString(row))
        }
    }

    /** Sends [description] from the open support screen's form; the ticket the feedback service got. */
    protected fun sendSupportMessage(description: String): JsonObject {
        Screen.click(app.getString(R.string.send_support_message))
        Screen.type(app.getString(R.string.feedback_label), description)
        Screen.click(app.getString(R.string.submit))
        check(Screen.waitUntil(20) { synchronized(Backend.state) { Backend.state.feedback.isNotEmpty() } }) { "no ticket sent:\n${Screen.text()}" }
        return synchronized(Backend.state) { Backend.state.feedback.single() }
    }

    /** The paths of the objects Storage holds in [bucket], or in every bucket. */
    @Suppress("UNCHECKED_CAST")
    protected fun storedPaths(bucket: String? = null): Set<String> {
        val buckets = FirebaseStorage::class.java.getDeclaredField("buckets")
            .apply { isAccessible = true }.get(null) as Map<String, Map<String, ByteArray>>
        return (if (bucket == null) buckets.values else listOfNotNull(buckets[bucket])).flatMap { it.keys }.toSet()
    }

    /** [seconds] of a 440 Hz tone as a WAV file. */
    protected fun wav(seconds: Int): ByteArray {
        val rate = 8000
        val pcm = ByteBuffer.allocate(rate * 2 * seconds).order(ByteOrder.LITTLE_ENDIAN)
        repeat(rate * seconds) { pcm.putShort((sin(2 * PI * 440 * it / rate) * 8000).toInt().toShort()) }
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + pcm.capacity()); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(pcm.capacity())
        }
        return header.array() + pcm.array()
    }
}
