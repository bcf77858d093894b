/*
 * Serializable record of a user confirming terms and conditions: which document (name and type),
 * who confirmed it, and when.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import androidx.annotation.Keep
import kotlinx.datetime.Instant
import de.priviza.app.satellite.core.domain.marketing.model.UnixInstantSerializer
import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TermsAndConditions(
    @Serializable(with = UnixInstantSerializer::class)
    val confirmedAt: Instant,
    val name: TacName,
    val type: TacType,
    val userId: UserId,
)
