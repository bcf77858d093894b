/*
 * Maps recipient type strings to enum values and decides which types show the recipient name.
 */
package de.priviza.app.satellite.telephony

enum class RecipientType {
  Default,
  BusinessTeam,
  BusinessSingle,
  Free,
  ;

  companion object {
    fun fromString(string: String?): RecipientType {
      // Both "business-test" and "business-team" give BusinessTeam. Null or any other string gives
      // Default.
      return when (string) {
        "business-test" -> BusinessTeam
        "business-team" -> BusinessTeam
        "business-single" -> BusinessSingle
        "free" -> Free
        else -> Default
      }
    }

    fun RecipientType.shouldDisplayRecipientName(): Boolean {
      return this == Free || this == BusinessTeam
    }
  }
}
