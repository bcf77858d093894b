/*
 * A tag is either a predefined system tag or free text, each wrapped inline.
 */
package de.priviza.app.satellite.core.domain.event.model.property

sealed interface EventTag {
    @JvmInline
    value class System(val tag: SystemEventTag): EventTag

    @JvmInline
    value class Custom(val tag: String): EventTag
}
