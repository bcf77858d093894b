package de.priviza.app.satellite.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

fun Intent.toPendingActivityIntent(context: Context): PendingIntent {
    // Request code 0 and no update flag: intents equal apart from extras reuse the first
    // PendingIntent.
    return PendingIntent.getActivity(
        context,
        0,
        this,
        PendingIntent.FLAG_IMMUTABLE,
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
