package de.priviza.app.satellite.update

/**
 * Why the update screen is shown: FORCE when /app/android asks for a newer version than the
 * installed one, BUSINESS when a business account is below the business minimum version.
 */
enum class UpdateDialogType {
    FORCE,
    BUSINESS,
}
