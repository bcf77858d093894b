package de.priviza.app.satellite.core.domain.user.contract

import uu.q0_2

interface SubscriptionDataSource {
    val hasNewsletter: q0_2<Boolean>
    val hasPodcast: q0_2<Boolean>
    /**
     * The setters take the target state explicitly, so repeated calls do not toggle.
     */
    suspend fun setNewsletter(enabled: Boolean)
    suspend fun setPodcast(enabled: Boolean)
}
