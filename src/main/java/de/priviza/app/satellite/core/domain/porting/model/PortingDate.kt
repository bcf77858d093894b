/*
 * When a port should happen: immediately or at contract end.
 */
package de.priviza.app.satellite.core.domain.porting.model

enum class PortingDate {
    Now,
    EndOfContract,
}
