/*
 * Reports a raw inbox event load as either Loading or Loaded with a set of InboxEntry, each case
 * giving a debug string through debugInformationOf.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry

import debug.debugInformationOf

sealed interface RawEventsResult {
    fun debugInformation(): String

    data object Loading : RawEventsResult {
        override fun debugInformation(): String = debugInformationOf(this)
    }

    data class Loaded(val rawEvents: Set<InboxEntry>) : RawEventsResult {
        override fun debugInformation(): String = debugInformationOf(this)
    }
}
