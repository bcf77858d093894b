/*
 * Exposes the device manufacturer as a plain string, which the Samsung tutorial check reads.
 */
package de.priviza.app.satellite.core.domain.installation.contract

interface DeviceManufacturerDataSource {

    val manufacturer: String

}
