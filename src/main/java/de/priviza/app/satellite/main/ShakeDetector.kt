/*
 * Registers one accelerometer listener at a time. startDetector drops any earlier listener and
 * registers a new one whose closure keeps the time of the last reported shake; stopDetector
 * unregisters it. The listener field is the only state shared between the two calls.
 */
package de.priviza.app.satellite.main

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import de.priviza.app.satellite.core.common.logging.Logger
import kotlin.math.sqrt

/**
 * Listens to the accelerometer and reports a shake: an acceleration of more than 2.7 g, reported
 * at most once per second. Devices without an accelerometer never report one.
 */
class ShakeDetector(
    context: Context,
    private val logger: Logger,
) {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var listener: SensorEventListener? = null

    fun startDetector(onPhoneShaked: () -> Unit) {
        // Without this call, a second start would leave the first listener registered and
        // callbacks would fire twice.
        stopDetector()
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer == null) {
            logger.d("ShakeDetector: no accelerometer, shakes are not detected")
            return
        }
        // Starting at 0 lets the first strong reading pass the interval check.
        var lastShakeMillis = 0L
        val newListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val (x, y, z) = event.values
                // A reading of (20, 15, 10) m/s² gives sqrt(725), about 26.9, which divided by
                // 9.81 is about 2.75, just above 2.7. A phone at rest gives about 1.
                val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
                val now = System.currentTimeMillis()
                if (gForce > SHAKE_THRESHOLD_GRAVITY && now - lastShakeMillis > SHAKE_INTERVAL_MILLIS) {
                    lastShakeMillis = now
                    onPhoneShaked()
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
        }
        sensorManager.registerListener(newListener, accelerometer, SensorManager.SENSOR_DELAY_UI)
        listener = newListener
    }

    fun stopDetector() {
        listener?.let { sensorManager?.unregisterListener(it) }
        listener = null
    }

    private companion object {
        const val SHAKE_THRESHOLD_GRAVITY = 2.7f
        const val SHAKE_INTERVAL_MILLIS = 1000L
    }
}
