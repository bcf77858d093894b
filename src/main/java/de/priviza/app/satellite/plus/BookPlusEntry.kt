package de.priviza.app.satellite.plus

/**
 * The page the Plus pop-up opens on.
 */
enum class BookPlusEntry {
    PLUS_DESCRIPTION,
    ABO_DETAILS,
}
