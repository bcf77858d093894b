/*
 * Exposes newsletter and podcast subscription flags as StateFlows, each paired with a suspend
 * setter taking the new value.
 */
package de.priviza.app.satellite.core.domain.user.contract

import kotlinx.coroutines.flow.StateFlow

interface SubscriptionDataSource {
    val hasNewsletter: StateFlow<Boolean>
    val hasPodcast: StateFlow<Boolean>
    suspend fun setNewsletter(enabled: Boolean)
    suspend fun setPodcast(enabled: Boolean)
}
