/*
 * Uploads every file in the app's logs folder, tagged with a stored log id, and returns the joined
 * upload addresses. uploadLogs first reads or creates the id in shared preferences, then lists the
 * folder, then hands both to the private uploadLogFiles extension, which renames and uploads the
 * files one by one. An uploader failure is logged and becomes an empty string.
 */
package de.priviza.app.satellite.core.domain.feedback.usecase

import android.content.Context
import android.net.Uri
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.feedback.contract.LogFileUploader
import functional.Either
import functional.left
import functional.right
import java.io.File
import java.util.UUID

class UploadLogFileUseCase(
    private val logFileUploader: LogFileUploader,
    private val context: Context,
    private val logger: Logger,
) {
    companion object {
        private const val LOG_ID = "LogId"
    }

    private fun gatherLogFiles(): List<Uri> {
        val logFolder = File(context.filesDir, "logs")
        // mkdirs returns false both when the folder already exists and when creating it fails, so
        // the exists check below tells these two cases apart.
        val successfullyCreated = logFolder.mkdirs()
        if (successfullyCreated) {
            logger.i("creating logs folder succeeded")
        }
        if (!logFolder.exists()) {
            logger.e("Upload logs failed: logs folder not found on device. Cannot upload logs.")
            return emptyList()
        }

        // listFiles gives null on an I/O error; that case and an empty folder both lead to an
        // empty list, which uploadLogFiles joins into an empty string.
        return logFolder.listFiles()?.map(Uri::fromFile) ?: emptyList()
    }

    private fun getLogId(context: Context): String {
        val prefs = context.getSharedPreferences(LOG_ID, Context.MODE_PRIVATE)

        var logId = prefs.getString(LOG_ID, "")
        // An empty stored value means no id yet; the new id is the first 8 characters of a random
        // UUID, saved asynchronously by apply.
        if ("" == logId) {
            logId = UUID.randomUUID().toString().take(8)
            prefs.edit().putString(LOG_ID, logId).apply()
        }

        return logId ?: ""
    }

    suspend fun uploadLogs(): String {
        val logId = getLogId(context)
        val logFiles = gatherLogFiles()

        return when (val result = logFileUploader.uploadLogFiles(logId, logFiles)) {
            is Either.Right -> result.value
            is Either.Left -> {
                logger.e(result.value, "Upload of log files has failed.")
                ""
            }
        }
    }
}

/**
 * Uploads each file under its own name with the log id added, e.g. "app.1a2b3c4d.log". The first
 * failure stops the upload; on success the addresses of all files are returned, comma separated.
 */
private suspend fun LogFileUploader.uploadLogFiles(logId: String, logFiles: List<Uri>): Either<Throwable, String> {
    val urls = mutableListOf<String>()
    for (uri in logFiles) {
        val file = File(uri.path ?: continue)
        // Every ".log" is removed, not only the suffix: "app.log.1" becomes "app.1.1a2b3c4d.log".
        val fileName = (uri.lastPathSegment ?: file.name).replace(".log", "") + ".$logId.log"
        when (val result = upload(fileName, file.readBytes())) {
            is Either.Left -> return result.value.left()
            is Either.Right -> urls += result.value
        }
    }
    return urls.joinToString(", ").right()
}
