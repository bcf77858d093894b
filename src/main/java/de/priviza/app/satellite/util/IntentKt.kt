package de.priviza.app.satellite.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

fun Intent.toPendingActivityIntent(context: Context): PendingIntent {
    // Request code 0 with the update flag: intents equal apart from extras reuse the first
    // PendingIntent, carrying the latest extras.
    return PendingIntent.getActivity(
        context,
        0,
        this,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}

fun Intent.toPendingServiceIntent(context: Context): PendingIntent {
    return PendingIntent.getService(
        context,
        0,
        this,
        PendingIntent.FLAG_IMMUTABLE,
    )
}
