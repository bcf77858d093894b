/*
 * Immutable support-screen state whose defaults are an empty version, only the BOT channel and SMS
 * feedback hidden; copy() yields updated states.
 */
package de.priviza.app.satellite.app.settings.support

import de.priviza.app.satellite.core.domain.user.model.SupportChannel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class SupportScreenUiState(
    val appVersion: String = "",
    val availableSupportChannels: ImmutableList<SupportChannel> = persistentListOf(SupportChannel.BOT),
    val showSmsFeedback: Boolean = false,
)
