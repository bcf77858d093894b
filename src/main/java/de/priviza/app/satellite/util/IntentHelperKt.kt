/*
 * Reads a Serializable intent extra of a given class. It uses the typed lookup on Android 13 and
 * later and a name lookup with a cast before that.
 */
package de.priviza.app.satellite.util

import android.content.Intent
import android.os.Build
import java.io.Serializable
import kotlin.reflect.KClass

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : Serializable> Intent.getSerializableExtra(name: String, clazz: KClass<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(name, clazz.java)
    } else {
        // Older versions look up the extra by name only. The cast yields null for a missing extra.
        getSerializableExtra(name) as? T
    }
}
