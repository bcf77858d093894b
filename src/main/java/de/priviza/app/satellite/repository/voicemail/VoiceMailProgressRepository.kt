/*
 * Opens the app-private "voicemail-progress" shared preferences from the given context at
 * construction.
 */
package de.priviza.app.satellite.repository.voicemail

import android.content.Context

class VoiceMailProgressRepository(context: Context) {
    private val sharedPrefs = context.getSharedPreferences(
        "voicemail-progress",
        Context.MODE_PRIVATE,
    )

    companion object
}
