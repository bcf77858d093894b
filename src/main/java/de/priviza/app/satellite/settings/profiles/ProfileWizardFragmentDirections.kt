/*
 * Builds the NavDirections for the two actions that leave the wizard. The private constructor and
 * private data classes leave the companion factories as the only way to create them. Each
 * direction carries its action id and a Bundle holding profileEditKey under the "profileEditKey"
 * key.
 */
package de.priviza.app.satellite.settings.profiles

import android.os.Bundle
import androidx.navigation.NavDirections
import de.priviza.app.satellite.R

class ProfileWizardFragmentDirections private constructor() {
    /**
     * Being a data class, two directions with the same key compare equal.
     */
    private data class JumpToManualProfileFragment(
        val profileEditKey: String?
    ) : NavDirections {
        override val actionId: Int = R.id.jump_to_manual_profile_fragment

        /**
         * A new Bundle is built on every read; a null key is still stored as an entry with a null
         * value.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("profileEditKey", this.profileEditKey)
                return result
            }
    }

    private data class JumpToTimeBasedProfileFragment(
        val profileEditKey: String?
    ) : NavDirections {
        override val actionId: Int = R.id.jump_to_time_based_profile_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("profileEditKey", this.profileEditKey)
                return result
            }
    }

    companion object {
        fun jumpToManualProfileFragment(profileEditKey: String?): NavDirections =
                JumpToManualProfileFragment(profileEditKey)

        fun jumpToTimeBasedProfileFragment(profileEditKey: String?): NavDirections =
                JumpToTimeBasedProfileFragment(profileEditKey)
    }
}
