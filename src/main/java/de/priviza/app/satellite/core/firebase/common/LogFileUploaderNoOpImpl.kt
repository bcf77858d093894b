/*
 * Rejects every log upload: upload ignores its file name and bytes and returns a Left holding an
 * Error.
 */
package de.priviza.app.satellite.core.firebase.common

import de.priviza.app.satellite.core.domain.feedback.contract.LogFileUploader

import functional.Either

class LogFileUploaderNoOpImpl : LogFileUploader {
    override suspend fun upload(fileName: String, contents: ByteArray): Either<Throwable, String> =
        Either.Left(Error("Not implemented"))
}
