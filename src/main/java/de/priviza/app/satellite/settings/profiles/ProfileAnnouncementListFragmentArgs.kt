/*
 * Wraps the nullable announcement id given to the announcement list screen and rebuilds it from a
 * navigation Bundle; equality and hash use that id alone.
 */
package de.priviza.app.satellite.settings.profiles

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

class ProfileAnnouncementListFragmentArgs(
  val announcementId: String?
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ProfileAnnouncementListFragmentArgs) {
      return false
    }
    if (this.announcementId != other.announcementId) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // A null id hashes to 0, which matches equals treating two null ids as equal.
    return announcementId?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "ProfileAnnouncementListFragmentArgs(announcementId=$announcementId)"
  }

  companion object {
    /**
     * The key must be present, but a key stored with a null value yields a null id here rather
     * than an error.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileAnnouncementListFragmentArgs {
      bundle.classLoader = ProfileAnnouncementListFragmentArgs::class.java.classLoader
      val __announcementId : String?
      if (bundle.containsKey("announcementId")) {
        __announcementId = bundle.getString("announcementId")
      } else {
        throw IllegalArgumentException("Required argument \"announcementId\" is missing and does not have an android:defaultValue")
      }
      return ProfileAnnouncementListFragmentArgs(__announcementId)
    }
  }
}
