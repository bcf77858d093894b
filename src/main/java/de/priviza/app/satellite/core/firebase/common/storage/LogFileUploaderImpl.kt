/*
 * Uploads a byte array as a named file under the storage reference the backend supplies, then
 * returns the console URL built from that reference. A Left comes back only when the backend has
 * no destination.
 */
package de.priviza.app.satellite.core.firebase.common.storage

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.feedback.contract.LogFileUploader
import functional.Either
import functional.Either.Left
import functional.Either.Right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class LogFileUploaderImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val logStorageBackend: LogStorageBackend,
    private val logger: Logger
) : LogFileUploader {

    /**
     * withContext moves the backend lookup, the upload and the wait for it off the caller's
     * dispatcher. If await rethrows a failed upload, that failure leaves this method as an
     * exception, not as a Left.
     */
    override suspend fun upload(
        fileName: String,
        contents: ByteArray
    ): Either<Throwable, String> =
        withContext(ioDispatcher) {
            // A null log path skips both lets and falls through to the final Left.
            logStorageBackend.getLogPath()
                ?.let { path ->
                    // The upload outcome is only logged; the console path is returned either way.
                    path.child(fileName)
                        .putBytes(contents)
                        .await()
                        .let { snapshot ->
                            snapshot.error?.let { error ->
                                logger.e(error, "Upload logs failed: Cannot upload file $fileName to firebase.")
                                Left(error)
                            } ?: Right(logger.i("Upload of logfile $fileName to firestore succeeded."))
                        }
                    path
                }
                ?.let { logPath -> Right(logStorageBackend.getConsolePath(logPath)) }
                ?: Left(Error("Could not upload log files. Destination not set."))
        }
}
