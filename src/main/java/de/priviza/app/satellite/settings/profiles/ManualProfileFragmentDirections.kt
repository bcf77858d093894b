/*
 * Builds the navigation actions that leave the manual profile screen. One opens ringtone selection
 * without arguments, and the other opens the announcement list and passes the current announcement
 * id. The private constructor leaves the companion factories as the only entry points.
 */
package de.priviza.app.satellite.settings.profiles

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.priviza.app.satellite.R

class ManualProfileFragmentDirections private constructor() {
  private data class JumpToProfileAnnouncementList(
    public val announcementId: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.jump_to_profile_announcement_list

    /**
     * A new Bundle is built on every read, and a null id is stored as a null string under
     * announcementId.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("announcementId", this.announcementId)
        return result
      }
  }

  public companion object {
    public fun jumpFromManualProfileFragmentToSelectRingtoneFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.jump_from_manualProfileFragment_to_selectRingtoneFragment)

    public fun jumpToProfileAnnouncementList(announcementId: String?): NavDirections =
        JumpToProfileAnnouncementList(announcementId)
  }
}
