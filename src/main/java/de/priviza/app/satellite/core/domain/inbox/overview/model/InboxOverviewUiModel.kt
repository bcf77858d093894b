package de.priviza.app.satellite.core.domain.inbox.overview.model

/**
 * Newest createdAt comes first, then ascending id, then hashCode to break remaining ties.
 */
val inboxOverviewUiModelComparator: Comparator<InboxOverviewUiModel> by lazy {
    compareByDescending<InboxOverviewUiModel> { it.createdAt }
        .then(compareBy<InboxOverviewUiModel> { it.id })
        .then(compareBy<InboxOverviewUiModel> { it.hashCode() })
}
