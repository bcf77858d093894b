/*
 * Marks inbox events parsed from Firestore as sharing the base event fields.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.model

import de.priviza.app.satellite.core.domain.event.model.types.EventBaseEntry

internal sealed interface InboxBaseEvent : EventBaseEntry
