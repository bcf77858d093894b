/*
 * Declares one read-only integer, sdkInt, for implementations to supply.
 */
package de.priviza.app.satellite.core.common

interface BuildInformationProvider {
    val sdkInt: Int
}
