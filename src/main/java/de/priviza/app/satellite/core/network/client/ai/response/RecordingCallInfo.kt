/*
 * Response model tying a CallId to its permissions, held in a map from string keys to
 * CallPermission. Callers read only permissions, while callId serves equality, hashing and
 * toString.
 */
package de.priviza.app.satellite.core.network.client.ai.response

import de.priviza.app.satellite.core.domain.call.model.CallId
import kotlinx.serialization.Serializable

@Serializable
class RecordingCallInfo(
    private val callId: CallId,
    val permissions: Map<String, CallPermission> = emptyMap(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordingCallInfo) return false

        if (callId != other.callId) return false
        // Map equality ignores entry order and compares each key's CallPermission through its
        // equals, so name and allow must both match.
        if (permissions != other.permissions) return false

        return true
    }

    /**
     * Folds both fields with the 31 multiplier, so instances that equals accepts hash the same.
     */
    override fun hashCode(): Int {
        var result = callId.hashCode()
        result = 31 * result + permissions.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecordingCallInfo(callId=$callId, permissions=$permissions)"
    }
}
