/*
 * Chooses the wizard's start screen; its ordinal is passed in the intent.
 */
package de.priviza.app.satellite.settings.announcement.wizard

enum class AnnouncementWizardDestination {
    FIlE,
    RECORD,
    TEXT,
}
