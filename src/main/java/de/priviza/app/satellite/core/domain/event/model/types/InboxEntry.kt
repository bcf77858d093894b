package de.priviza.app.satellite.core.domain.event.model.types

/**
 * Newest createdAt first; ties fall to updatedAt, then id, then hashCode.
 */
val inboxEventComparator by lazy {
  compareByDescending<InboxEntry> { it.createdAt }
    .thenByDescending { it.updatedAt }
    .thenByDescending { it.id }
    .thenByDescending { it.hashCode() }
}
