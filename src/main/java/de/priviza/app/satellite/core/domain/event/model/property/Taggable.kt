/*
 * Tag lookup; hasTag returns false when tags is null or lacks the tag.
 */
package de.priviza.app.satellite.core.domain.event.model.property

interface Taggable {
        val tags: Set<EventTag>?

        fun hasTag(tag: SystemEventTag): Boolean = tags?.contains(tag.toEventTag()) == true
    }
