/*
 * Names the announcement source that the user picked in the start wizard sheet.
 */
package de.priviza.app.satellite.app.settings.telephony.announcement

enum class StartAnnouncementWizardBottomSheetResult {
    RECORD,
    TEXT,
    FILE,
}
