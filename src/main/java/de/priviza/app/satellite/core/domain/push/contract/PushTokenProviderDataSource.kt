/*
 * Defines where the device's push token comes from; null means no token is available.
 */
package de.priviza.app.satellite.core.domain.push.contract

interface PushTokenProviderDataSource {
    suspend fun getPushToken(): String?
}
