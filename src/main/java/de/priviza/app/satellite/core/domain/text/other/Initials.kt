/*
 * Turns a name into short uppercase initials through getInitials, either as a property delegate
 * reading a stored name or through static helpers.
 */
package de.priviza.app.satellite.core.domain.text.other

import kotlin.reflect.KProperty

public class Initials(
    private val input: String?,
) {
    /**
     * This stores the joined names as input; getValue computes their initials.
     */
    public constructor(firstname: String, lastname: String) :
        this(
            listOf(firstname, lastname)
                .filter { it.isNotBlank() }
                .joinToString(separator = " ") { it.trim() },
        )

    /**
     * A null input is read as an empty string, so the delegate then yields an empty string.
     */
    public operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return getInitials(input ?: "")
    }

    public companion object {
        public fun from(name: String): String {
            return getInitials(name)
        }

        /**
         * Blank names are dropped and the rest trimmed before joining, so ("ada", " ") becomes
         * "ada" and gives "AD".
         */
        public fun from(firstname: String, lastname: String): String {
            return getInitials(
                listOf(firstname, lastname)
                    .filter { it.isNotBlank() }
                    .joinToString(separator = " ") { it.trim() },
            )
        }
    }
}
