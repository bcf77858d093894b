/*
 * Reports newsletter and podcast subscriptions as always off for priviza accounts and ignores
 * attempts to change them.
 */
package de.priviza.app.satellite.core.firebase.priviza.user

import de.priviza.app.satellite.core.domain.user.contract.SubscriptionDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

@Suppress("UNUSED")
class PrivizaSubscriptionDataSourceImpl(applicationScope: CoroutineScope) : SubscriptionDataSource {
    /**
     * Lazily starts sharing on the first subscriber and keeps the StateFlow running in the
     * application scope afterwards, and its value stays false.
     */
    override val hasNewsletter = flowOf(false).stateIn(
        applicationScope,
        SharingStarted.Lazily,
        false,
    )
    override val hasPodcast = flowOf(false).stateIn(
        applicationScope,
        SharingStarted.Lazily,
        false,
    )

    override suspend fun setNewsletter(enabled: Boolean) {}
    override suspend fun setPodcast(enabled: Boolean) {}
}
