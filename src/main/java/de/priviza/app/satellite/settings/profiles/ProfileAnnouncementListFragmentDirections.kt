/*
 * Builds the navigation action from the announcement list to the announcement edit details. The
 * private constructor leaves the companion factory as the only way in, and the concrete
 * NavDirections class stays hidden behind it.
 */
package de.priviza.app.satellite.settings.profiles

import android.os.Bundle

import de.priviza.app.satellite.R

import androidx.navigation.NavDirections

class ProfileAnnouncementListFragmentDirections private constructor() {
  companion object {
    fun jumpToProfileAnnouncementEditDetails(announcementId: String): NavDirections =
        JumpToProfileAnnouncementEditDetails(announcementId)
  }

  private class JumpToProfileAnnouncementEditDetails(
    val announcementId: String
  ) : NavDirections {
    override val actionId: Int = R.id.jump_to_profile_announcement_edit_details

    /**
     * A fresh Bundle is built on each read, under the same announcementId key that
     * ProfileAnnouncementDetailsFragmentArgs.fromBundle requires, so that key arrives non-null.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("announcementId", this.announcementId)
        return result
      }

    /**
     * Because actionId is fixed, two actions are equal exactly when they carry the same id.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is JumpToProfileAnnouncementEditDetails) {
        return false
      }
      if (this.announcementId != other.announcementId) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return announcementId.hashCode()
    }

    override fun toString(): String {
      return "JumpToProfileAnnouncementEditDetails(announcementId=$announcementId)"
    }
  }
}
