/*
 * Holds one permission from a response: a name kept private and a public allow flag, which is the
 * only field other code can read.
 */
package de.priviza.app.satellite.core.network.client.ai.response

import kotlinx.serialization.Serializable

@Serializable
class CallPermission(private val name: String, val allow: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallPermission) return false

        // The name takes part in equality even though callers cannot read it, so two permissions
        // with the same flag but different names differ.
        if (name != other.name) return false
        if (allow != other.allow) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + allow.hashCode()
        return result
    }

    override fun toString(): String {
        return "CallPermission(name=$name, allow=$allow)"
    }

}
