/*
 * Builds the navigation actions that leave the time-based profile screen. One opens the ringtone
 * picker with no arguments, and the other opens the announcement list with an optional
 * announcement id.
 */
package de.priviza.app.satellite.settings.profiles

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.priviza.app.satellite.R

class TimeBasedProfileFragmentDirections private constructor() {
  private data class JumpToProfileAnnouncementList(
    public val announcementId: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.jump_to_profile_announcement_list

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null id is still stored under the key, so the destination receives the key with a null
        // value.
        result.putString("announcementId", this.announcementId)
        return result
      }
  }

  public companion object {
    public fun jumpFromTimeBasedProfileFragmentToSelectRingtoneFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.jump_from_timeBasedProfileFragment_to_selectRingtoneFragment)

    public fun jumpToProfileAnnouncementList(announcementId: String?): NavDirections =
        JumpToProfileAnnouncementList(announcementId)
  }
}
