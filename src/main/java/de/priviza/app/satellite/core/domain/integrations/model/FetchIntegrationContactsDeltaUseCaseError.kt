/*
 * Failure reasons for a contacts delta fetch, with a catch-all last.
 */
package de.priviza.app.satellite.core.domain.integrations.model

enum class FetchIntegrationContactsDeltaUseCaseError {
    TOO_MANY_CHANGES,
    LOCAL_AND_REMOTE_CONTACT_COUNT_MISMATCH,
    UNSPECIFIED_ERROR,
}
