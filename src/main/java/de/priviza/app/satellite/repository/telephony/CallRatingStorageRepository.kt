/*
 * Keeps one CallRatingLog as JSON in callRating.json under the app's files directory, and runs
 * every file access on ioDispatcher. getLog reads and decodes the file and falls back to an empty
 * log. saveLog overwrites the whole file, and deleteLog removes it. Exceptions are caught and
 * logged instead of being passed to callers.
 */
package de.priviza.app.satellite.repository.telephony

import android.content.Context
import de.priviza.app.satellite.core.common.logging.Logger
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class CallRatingStorageRepository(
    context: Context,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val cacheFile = run {
        File(context.filesDir, "callRating.json")
    }

    /**
     * Any failure ends in the catch below, such as a missing file on first use or contents that no
     * longer decode. The file is then deleted and null is returned, which getLog turns into an
     * empty log.
     */
    private suspend fun readLogFromFile(): CallRatingLog? {
        return try {
            withContext(ioDispatcher) {
                val contents = cacheFile.readText()
                logger.d("Found existing call rating log. Contents: " + contents)
                Json.decodeFromString(CallRatingLog.serializer(), contents)
            }
        } catch (e: Exception) {
            logger.e(e, "Could not read CallRatingStorageRepository file. Returning fresh log.")
            deleteLog()
            null
        }
    }

    /**
     * Deletes the stored call rating log.
     */
    suspend fun deleteLog() {
        // Errors here are only logged. File.delete reports a missing file by returning false, and
        // that result is ignored.
        try {
            withContext(ioDispatcher) {
                logger.d("Removal of call rating log requested")
                cacheFile.delete()
            }
        } catch (e: Exception) {
            logger.e(e, "Could not clear call rating log.")
        }
    }

    /**
     * Returns the call rating log, or a new, empty log if loading from file fails.
     */
    suspend fun getLog(): CallRatingLog {
        return readLogFromFile() ?: CallRatingLog()
    }

    /**
     * Saves the given call rating log
     */
    suspend fun saveLog(callRatingLog: CallRatingLog) {
        try {
            withContext(ioDispatcher) {
                // The full encoded log replaces any earlier contents instead of being appended.
                val json = Json.encodeToString(CallRatingLog.serializer(), callRatingLog)
                logger.d("Storing new log: $json")
                cacheFile.writeText(json)
            }
        } catch (e: Exception) {
            logger.e(e, "Could not save call rating log.")
        }
    }
}
