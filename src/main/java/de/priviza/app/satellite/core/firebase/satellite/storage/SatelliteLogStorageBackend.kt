/*
 * Supplies the Firebase Storage location for the current user's Android logs, plus a console base
 * URL for linking to them. getLogPath opens a dedicated logs bucket on the given FirebaseApp and
 * builds users/<id>/logs/android from the logged-in user ID. getConsolePath just defers to the
 * LogStorageBackend default.
 */
package de.priviza.app.satellite.core.firebase.satellite.storage

import com.google.firebase.FirebaseApp
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.common.storage.LogStorageBackend
import kotlinx.coroutines.flow.first

internal class SatelliteLogStorageBackend(
    private val firebaseApp: FirebaseApp,
    private val loginInformationUseCase: GetLoginInformationUseCase,
) : LogStorageBackend {
    override val consoleBaseUrl =
        "https://console.firebase.google.com/u/0/project/example-project/storage/example-project-logs/files/"

    override fun getConsolePath(path: StorageReference): String =
        super.getConsolePath(path)

    override suspend fun getLogPath(): StorageReference? {
        val storage = FirebaseStorage.getInstance(firebaseApp, "gs://example-project-logs")
        // Only the first emitted login value is used; with no logged-in user the method returns
        // null, so there is no log path before login.
        val userId = loginInformationUseCase.userId.first()?.id ?: return null

        return storage.reference.child("users/$userId/logs/android")
    }

    companion object
}
