/*
 * Runs the user data wipe on the IO dispatcher, so callers on any thread can invoke it without
 * blocking their own dispatcher.
 */
package de.priviza.app.satellite.core.domain.other.usecase

import de.priviza.app.satellite.core.domain.other.contract.UserDataDeletionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAllUserDataUseCase(private val userDataDeletionService: UserDataDeletionService) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        userDataDeletionService.deleteAllData()
    }
}
