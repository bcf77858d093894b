/*
 * Declares a suspending contract for wiping all stored user data.
 */
package de.priviza.app.satellite.core.domain.other.contract

interface UserDataDeletionService {
    suspend fun deleteAllData()
}
