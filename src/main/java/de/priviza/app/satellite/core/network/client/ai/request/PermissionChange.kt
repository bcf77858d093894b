/*
 * Pairs a permission name with an allow flag as a serializable request value. Equality and hashing
 * use both fields, so two changes match only when name and flag agree.
 */
package de.priviza.app.satellite.core.network.client.ai.request

import kotlinx.serialization.Serializable

@Serializable
class PermissionChange(private val name: String, private val allow: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionChange) return false

        if (name != other.name) return false
        if (allow != other.allow) return false

        return true
    }

    /**
     * Folds both fields with the 31 multiplier, so any two instances that equals accepts get the
     * same hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + allow.hashCode()
        return result
    }

    override fun toString(): String {
        return "PermissionChange(name=$name, allow=$allow)"
    }
}
