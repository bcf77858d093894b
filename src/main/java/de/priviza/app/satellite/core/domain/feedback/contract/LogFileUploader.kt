package de.priviza.app.satellite.core.domain.feedback.contract

import functional.Either

/**
 * Uploads a log file and returns either the failure or the resulting file URL.
 */
public interface LogFileUploader {
    /**
     * The whole log is passed in memory as one byte array.
     */
    public suspend fun upload(fileName: String, contents: ByteArray): Either<Throwable, String>
}
