/*
 * Parcelable result of the deletion sheet; Confirmed, its only case, carries the id of the profile
 * to delete.
 */
package de.priviza.app.satellite.app.settings.telephony.profiles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ConfirmProfileDeletionBottomSheetResult : Parcelable {
    @Parcelize
    data class Confirmed(val profileId: String) : ConfirmProfileDeletionBottomSheetResult()
}
