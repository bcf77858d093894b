package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.call

import cv.g_2
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PrivizaInboxCall(
    val sessionId: String,
    @Contextual val startedAt: g_2,
    @Contextual val terminatedAt: g_2?,
    val direction: PrivizaInboxCallDirection,
    val onPhoneNumber: String,
    val remotePhoneNumber: String,
    val state: PrivizaInboxCallState,
    val transferredTo: PrivizaInboxTransferInfo? = null,
    val transferredFrom: PrivizaInboxTransferInfo? = null,
    val terminatedReason: PrivizaTerminationReason? = null,
)
