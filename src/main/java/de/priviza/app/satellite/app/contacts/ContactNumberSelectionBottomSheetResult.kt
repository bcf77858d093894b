/*
 * Parcelable sheet result holding the selected number as a formatted string.
 */
package de.priviza.app.satellite.app.contacts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactNumberSelectionBottomSheetResult(
  val numberToCall: String
) : Parcelable
