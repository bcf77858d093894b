/*
 * Pairs each mark-done event name with its interaction: InboxOverview reports
 * "inboxOverviewMarkDone" and accepts only overview interactions, while InboxDetail reports
 * "inboxDetailsMarkDone" with detail ones, so the sealed types keep the pairs from mixing.
 */
package de.priviza.app.satellite.core.domain.tracking.model

public sealed interface InboxMarkDoneParams {
    public sealed interface InboxMarkDoneInteraction {
        public val value: String
    }

    public data class InboxOverview(
        override val interaction: InboxOverviewMarkDoneInteraction,
    ) : InboxMarkDoneParams {
        override val eventName: String get() = "inboxOverviewMarkDone"
    }

    public data class InboxDetail(
        override val interaction: InboxDetailMarkDoneInteraction,
    ) : InboxMarkDoneParams {
        override val eventName: String get() = "inboxDetailsMarkDone"
    }

    public val eventName: String
    public val interaction: InboxMarkDoneInteraction
}
