/*
 * Renders an intent's extras as a key-to-string map in text form; a null intent or no extras gives
 * {}.
 */
package de.priviza.app.satellite.core.android.helper

import android.content.Intent

fun Intent?.printExtrasContents(): String {
    val keys = this?.extras?.keySet() ?: setOf()
    return keys.associateWith {
        this?.extras?.getString(it)
    }.toString()
}
