package de.priviza.app.satellite.repository.telephony

import android.content.Context
import de.priviza.app.satellite.core.common.logging.Logger
import java.io.File
import ov.b_2
import ru.g
import ru.k0_2

class CallRatingStorageRepository(
    context: Context,
    private val logger: Logger,
    private val ioDispatcher: k0_2,
) {
    /**
     * Lives in the app's private files directory, so deleting the file resets all rating history.
     */
    private val cacheFile = run {
        File(context.filesDir, "callRating.json")
    }

    private suspend fun readLogFromFile(): CallRatingLog? {
        return try {
            g(ioDispatcher) {
                // Reading throws when the file does not exist yet, so a first launch also ends in
                // the catch branch.
                val contents = cacheFile.readText()
                logger.d("Found existing call rating log. Contents: " + contents)
                b_2.d.b(CallRatingLog.serializer(), contents)
            }
        } catch (e: Exception) {
            logger.e(e, "Could not read CallRatingStorageRepository file. Returning fresh log.")
            // An unreadable file is removed so later reads start fresh instead of failing again.
            deleteLog()
            null
        }
    }

    /**
     * Deletes the stored call rating log.
     */
    suspend fun deleteLog() {
        // Errors are only logged, so callers never get an exception from deleting.
        try {
            g(ioDispatcher) {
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
        // Write errors are logged and swallowed, so the caller cannot tell whether the log was
        // stored.
        try {
            g(ioDispatcher) {
                val json = b_2.d.c(CallRatingLog.serializer(), callRatingLog)
                logger.d("Storing new log: $json")
                cacheFile.writeText(json)
            }
        } catch (e: Exception) {
            logger.e(e, "Could not save call rating log.")
        }
    }
}
