/*
 * Supplies the storage reference that logs are uploaded to, and turns that reference into a
 * console link through buildLogUrl.
 */
package de.priviza.app.satellite.core.firebase.common.storage

import app.logs.buildLogUrl
import com.google.firebase.storage.StorageReference

interface LogStorageBackend {
    val consoleBaseUrl: String?

    suspend fun getLogPath(): StorageReference?

    fun getConsolePath(userLogPath: StorageReference): String = buildLogUrl(this, userLogPath)
}
