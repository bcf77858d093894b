/*
 * Carries the confirmed deletion back through navigation, so it must be Parcelable.
 */
package de.priviza.app.satellite.app.settings.telephony.announcement

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ConfirmAnnouncementDeletionBottomSheetResult : Parcelable {
    /**
     * Carries the id that was passed into the sheet.
     */
    @Parcelize
    data class Confirmed(val announcementId: String) : ConfirmAnnouncementDeletionBottomSheetResult()
}
