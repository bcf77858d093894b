package de.priviza.app.satellite.settings.announcement.wizard

import kotlin.time.Duration.Companion.seconds

/**
 * Longest audio file the upload step accepts, one minute.
 */
val maxFileLength = 60.seconds
