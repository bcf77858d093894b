package de.priviza.app.satellite.repository.channel

import androidx.annotation.Keep

import com.google.firebase.database.DatabaseReference

import events.ChannelEventListener

/**
 * Keeps a database reference and its listener together as one value.
 */
@Keep
data class ChannelReference(
	val reference: DatabaseReference,
	val listener: ChannelEventListener,
)
