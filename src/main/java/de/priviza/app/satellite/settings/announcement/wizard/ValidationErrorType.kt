/*
 * Result of the upload checks; showError reports at most one, MEDIA_TYPE first.
 */
package de.priviza.app.satellite.settings.announcement.wizard

enum class ValidationErrorType {
    NONE,
    MEDIA_TYPE,
    MEDIA_LENGTH,
    FILE_SIZE,
}
