package de.priviza.app.satellite.call

/**
 * Whether a running call can be transferred, and how far a transfer has got: AVAILABLE and
 * UNAVAILABLE follow the availability updates, SUCCESS_SCREEN_VISIBLE while the transfer success
 * is shown, FINISHED once the transfer sheet is done.
 */
enum class TransferStatus {
    AVAILABLE,
    UNAVAILABLE,
    SUCCESS_SCREEN_VISIBLE,
    FINISHED,
}
