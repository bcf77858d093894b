/*
 * A profile record combining Parameters and a ProfileType. Trigger is excluded from Firebase
 * database mapping on both field and getter, so it is not stored there.
 */
package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep
import com.google.firebase.database.Exclude

@Keep
data class Profile(
    val id: String = "",
    val created: Long = 0L,
    val enabled: Boolean = false,
    val name: String = "",
    val parameters: Parameters = Parameters(),
    val type: ProfileType = ProfileType.DEFAULT,
    @field:Exclude @get:Exclude
    var trigger: Trigger? = null
)
