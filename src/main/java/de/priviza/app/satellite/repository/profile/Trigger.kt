package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * A trigger is capable of starting a profile.
 *
 * @property type The [TriggerType] of this trigger.
 */
@Serializable
@Keep
sealed class Trigger(val type: TriggerType = TriggerType.MANUAL)
