/*
 * A Trigger of type MANUAL whose one flag, alwaysOn, defaults to false.
 */
package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep

@Keep
data class ManualTrigger(
    val alwaysOn: Boolean = false,
) : Trigger(TriggerType.MANUAL)
