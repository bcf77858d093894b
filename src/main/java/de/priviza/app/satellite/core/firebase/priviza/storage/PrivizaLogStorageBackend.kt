/*
 * Resolves the Firebase Storage folder for a priviza user's log uploads by reading login
 * information once and appending the user's Firebase ID to user-logs/android.
 */
package de.priviza.app.satellite.core.firebase.priviza.storage

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import de.priviza.app.satellite.core.domain.user.contract.LoginInformationDataSource
import de.priviza.app.satellite.core.domain.user.contract.getPrivizaInformationOrNull
import de.priviza.app.satellite.core.firebase.common.storage.LogStorageBackend
import kotlinx.coroutines.flow.first

class PrivizaLogStorageBackend(
    private val storage: FirebaseStorage,
    private val loginInformationDataSource: LoginInformationDataSource,
) : LogStorageBackend {
    override val consoleBaseUrl: String =
        "https://console.firebase.google.com/u/0/project/example-project/storage/storage.example/files/"

    /**
     * Returns null when no priviza Firebase user ID is known, so callers must handle having no
     * upload target.
     */
    override suspend fun getLogPath(): StorageReference? {
        // Only the first emitted value is used, so the call suspends until one arrives.
        val loginInformation = loginInformationDataSource.loginInformation.getPrivizaInformationOrNull().first()
        // Missing login information and a missing ID both yield no target.
        val privizaId = loginInformation?.privizaFirebaseUserID?.id ?: return null
        // For ID abc the reference points to user-logs/android/abc.
        return storage
            .reference
            .child("user-logs/android/$privizaId")
    }

    companion object
}
