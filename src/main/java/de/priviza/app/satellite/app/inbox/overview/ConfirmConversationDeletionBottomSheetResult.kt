/*
 * The only result the deletion confirmation sheet can return.
 */
package de.priviza.app.satellite.app.inbox.overview

enum class ConfirmConversationDeletionBottomSheetResult {
    Confirmed
}
