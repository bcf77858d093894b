/*
 * Drives the shake-to-send-logs flow end to end. A test accelerometer is added to the shadow
 * sensor manager before the main activity launches, one strong reading is pushed to its listeners,
 * and the prompt that follows is confirmed. The test then finds the chooser intent the app started
 * and checks the wrapped send intent's recipient and file provider authority. It also checks that
 * the zip the intent points to is non-empty in the cache's logs folder.
 */
package de.priviza.app.satellite.app.ui.sendlogs

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Shaking the phone in the onboarding offers to mail the app's logs. */
class SendLogsTest : AppTest() {

    @Test
    fun `a shake in the onboarding offers the logs, which go to the share sheet as a mail`() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // The sensor is added before launchMain, so the accelerometer already exists when the
        // activity starts.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        launchMain()
        // A single reading of 30 on x, with gravity on z, must be enough to bring up the prompt.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 5f, 9.8f)).build())
        Screen.waitFor(app.getString(R.string.send_shake_logs_title))
        Screen.click(app.getString(R.string.send_shake_logs_button))
        var chooser: Intent? = null
        Screen.waitUntil(10) {
            // Drains started activities until the chooser turns up, since other intents may be
            // started first. nextStartedActivity returns null when none is left, which ends the
            // sequence.
            chooser = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        val mail = chooser?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        assertNotNull(mail)
        assertEquals(Intent.ACTION_SEND, mail!!.action)
        assertArrayEquals(arrayOf("contact@vendor.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val zip = mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("de.priviza.app.satellite.fileprovider", zip.authority)
        // The URI carries only the zip's name as its last segment, so the file is looked up by
        // that name under the cache's logs directory.
        val zipFile = java.io.File(app.cacheDir, "logs/${zip.lastPathSegment}")
        assertTrue(zipFile.length() > 0)
    }
}
