/*
 * Exposes the default locale's language code as a cold flow. Collecting it emits the current code
 * at once, then emits a new code on each locale-change broadcast. When collection ends, the
 * receiver is unregistered, so each collector has its own registration.
 */
package de.priviza.app.satellite.core.android.helper

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun observeLanguageChange(context: Context): Flow<String?> = callbackFlow {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
                val newLanguage = Locale.getDefault().language
                // trySend drops the value rather than suspending when the channel is full or
                // closed.
                trySend(newLanguage)
            }
        }
    }

    // Send initial value
    val initialLanguage = Locale.getDefault().language
    trySend(initialLanguage)

    // Register the receiver
    context.registerReceiver(receiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))

    // Clean up when the Flow is cancelled
    awaitClose {
        context.unregisterReceiver(receiver)
    }
}
