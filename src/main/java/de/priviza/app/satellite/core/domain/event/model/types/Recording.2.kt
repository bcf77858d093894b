package de.priviza.app.satellite.core.domain.event.model.types

/**
 * Topics appear only once the recording is Ready. An empty topic list also yields null.
 */
fun Recording?.getTopicsAsString(separator: String = " • "): String? =
    when (this?.state) {
        RecordingState.Recording, RecordingState.Processing, RecordingState.Failed, null -> null
        RecordingState.Ready -> this.topics?.takeIf { it.isNotEmpty() }?.joinToString(separator = separator)
    }
