/*
 * Two inbox filters, open or all, plus a lenient parser from a name string.
 */
package de.priviza.app.satellite.core.domain.inbox.overview.model

enum class InboxEventFilter {
    OPEN,
    ALL,
    ;

    companion object {
        /**
         * Null comes back for a null input and for any name that matches no constant exactly;
         * matching is case-sensitive, so "open" gives null while "OPEN" gives OPEN.
         */
        fun valueOfOrNull(value: String?): InboxEventFilter? =
            try {
                value?.let { enumValueOf<InboxEventFilter>(it) }
            } catch (e: Exception) {
                null
            }
    }
}
