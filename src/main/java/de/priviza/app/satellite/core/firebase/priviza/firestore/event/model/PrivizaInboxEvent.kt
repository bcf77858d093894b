/*
 * Holds one stored inbox event: the call record, optional documentation, an open-task flag read
 * from the "unresolved" key, and an optional owner id, with absent optional keys falling back to
 * null or false.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model

import de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.call.PrivizaInboxCall
import de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation.PrivizaInboxCallDocumentation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PrivizaInboxEvent(
  val call: PrivizaInboxCall,
  val documentation: PrivizaInboxCallDocumentation? = null,
  @SerialName("unresolved")
  val isOpenTask: Boolean = false,
  val owner: String? = null,
)
