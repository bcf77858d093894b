/*
 * Writes Timber log entries to daily text files in a logs folder under the app's files directory.
 * The folder is resolved once, at construction. Each entry then looks up or creates the file named
 * after the current date, and creating a new file also prunes files older than two days. Every
 * entry above VERBOSE goes to the date's main file, and INFO and higher also go to a separate info
 * file. Write errors are caught and reported to Logcat, so a failed write does not reach the
 * caller.
 */
package de.priviza.app.satellite.client.logging

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Clock
import timber.log.Timber

internal class FileLoggingTree(private val context: Context) : Timber.DebugTree() {

    /**
     * Null when the folder cannot be created, and it stays that way for the lifetime of the tree.
     */
    private val logsFolder = generateLogFolder()

    /**
     * Caches files by name and is synchronized because log calls can come from several threads.
     * Only files created by this instance are stored here, so a file that already existed on disk
     * is checked again on every lookup.
     */
    private val dailyRollingFiles: MutableMap<String, File?> = Collections.synchronizedMap(mutableMapOf())

    override fun createStackElementTag(element: StackTraceElement): String? {
        return TagUtils.sanitizeClassNameFromStackElementTag(element)
    }

    private fun deleteOldLogFiles() {
        val logsFolder = File(context.filesDir, "logs")
        if (!logsFolder.exists()) return

        val files = logsFolder.listFiles()
        if (files == null) {
            Log.w("FileLogger", "List files return null")
            return
        }

        // The cutoff is now minus 48 hours in epoch milliseconds, and any file last modified at or
        // before it is deleted, whatever its name.
        val deleteLogsBefore = Clock.System.now().minus(2.toDuration(DurationUnit.DAYS)).toEpochMilliseconds()

        for (file in files) {
            if (file.lastModified() <= deleteLogsBefore && !file.delete()) {
                Log.w("FileLogger", "Cannot delete old log file: ${file.path}")
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun generateFile(fileName: String): File? {
        val file = File(logsFolder, fileName)
        if (!file.exists()) {
            if (file.createNewFile()) {
                dailyRollingFiles[fileName] = file
                // Pruning runs only when a new file is created, which happens on the first entry
                // written under a new date name.
                deleteOldLogFiles()
            } else {
                Log.w("FileLogger", "Cannot create log file: $fileName")
                return null
            }
        }
        return file
    }

    private fun generateLogFolder(): File? {
        return try {
            val logsFolder = File(context.filesDir, "logs")
            if (!logsFolder.exists()) {
                if (!logsFolder.mkdir()) {
                    Log.w("FileLogger", "Cannot create log directory. mkdir() failed with false")
                    return null
                }
            }
            logsFolder
        } catch (e: Exception) {
            Log.e("FileLogger", "Cannot create log directory. mkdir() failed with exception: $e")
            null
        }
    }

    private fun getFile(fileName: String): File? {
        return dailyRollingFiles[fileName] ?: generateFile(fileName)
    }

    @SuppressLint("SimpleDateFormat")
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == android.util.Log.VERBOSE) return

        try {
            val threadId = android.os.Process.myTid()
            // The date chooses the file name, so entries roll over to new files when the local
            // date changes.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val timestamp =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(Date())
            val normalFileName = "$date.log"
            val infoFileName = "$date.info.log"
            val classTag = TagUtils.createClassTag()

            val logEntry =
                "[$timestamp] [$threadId] ${priorityToString(priority)} [$classTag]: $message\n"

            val normalLogFile = getFile(normalFileName)
            if (normalLogFile != null) {
                FileWriter(normalLogFile, true).use { fileWriterNormal ->
                    fileWriterNormal.append(logEntry)
                    fileWriterNormal.flush()
                }
            }

            // Only info, warnings and errors go to the info log
            if (priority < android.util.Log.INFO) return

            // Entries whose class tag is excluded still reach the main file above; they are left
            // out of the info file only.
            if (shouldClassTagBeIgnoredForFileLogging(classTag)) return

            val infoLogFile = getFile(infoFileName)
            if (infoLogFile != null) {
                FileWriter(infoLogFile, true).use { fileWriterInfo ->
                    fileWriterInfo.append(logEntry)
                    fileWriterInfo.flush()
                }
            }
        } catch (e: Exception) {
            Log.e("FileLoggingTree", "Cannot write to log file: ${e.message}")
        }
    }

    companion object {
        /**
         * Labels are padded to seven characters so that the message columns line up across
         * priorities.
         */
        fun priorityToString(priority: Int): String {
            return when (priority) {
                android.util.Log.VERBOSE -> "[VERBO]"
                android.util.Log.DEBUG -> "[DEBUG]"
                android.util.Log.INFO -> "[INFO] "
                android.util.Log.WARN -> "[WARN] "
                android.util.Log.ERROR -> "[ERROR]"
                else -> "[????] "
            }
        }
    }
}
