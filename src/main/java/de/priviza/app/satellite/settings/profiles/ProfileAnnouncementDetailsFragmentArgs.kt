/*
 * Holds the required, non-null announcement id for the announcement details screen and rebuilds it
 * from a navigation Bundle. Equality, hash and text form depend on that id alone.
 */
package de.priviza.app.satellite.settings.profiles

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

class ProfileAnnouncementDetailsFragmentArgs(
  val announcementId: String
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ProfileAnnouncementDetailsFragmentArgs) {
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
    return "ProfileAnnouncementDetailsFragmentArgs(announcementId=$announcementId)"
  }

  companion object {
    /**
     * Throws IllegalArgumentException both when the key is absent and when it maps to null, so
     * every instance built here has an id. The class loader is set on the Bundle before it is
     * read.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileAnnouncementDetailsFragmentArgs {
      bundle.classLoader = ProfileAnnouncementDetailsFragmentArgs::class.java.classLoader
      val __announcementId : String?
      if (bundle.containsKey("announcementId")) {
        __announcementId = bundle.getString("announcementId")
        if (__announcementId == null) {
          throw IllegalArgumentException("Argument \"announcementId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"announcementId\" is missing and does not have an android:defaultValue")
      }
      return ProfileAnnouncementDetailsFragmentArgs(__announcementId)
    }
  }
}
