/*
 * Keeps a database reference and a value listener together as one value.
 */
package de.priviza.app.satellite.repository.channel

import androidx.annotation.Keep

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

@Keep
data class ChannelReference(
	val reference: DatabaseReference,
	val listener: ValueEventListener,
)
