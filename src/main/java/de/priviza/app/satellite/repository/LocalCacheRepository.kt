/*
 * Manages files in named subdirectories of the app's cache directory. Lookups create the
 * subdirectory on demand and return null if that fails, while deleteCache recursively removes the
 * announcements subdirectory. Failures are logged rather than thrown.
 */
package de.priviza.app.satellite.repository

import android.content.Context
import de.priviza.app.satellite.core.common.logging.Logger
import java.io.File

class LocalCacheRepository(private val context: Context, private val logger: Logger) {

    /**
     * mkdir creates only the last path level, so a missing parent makes this return false.
     */
    private fun createCacheDir(cacheDirectory: File): Boolean {
        if (!cacheDirectory.exists()) {
            if (!cacheDirectory.mkdir()) {
                logger.e("Cannot create folder ${cacheDirectory.absolutePath} for local file cache. mkdir() failed with false")
                return false
            }
        }
        return true
    }

    fun deleteCache() {
        logger.i("Deleting announcement cache on local device.")
        val file = File(context.cacheDir, "announcements")
        if (file.exists() && !file.deleteRecursively()) {
            logger.w("Cannot delete APP-TEMP Folder: ${file.absolutePath}")
        }
    }

    fun findLocalFilesWithFilenameContaining(directory: CacheDirectory, containing: String?): Array<File>? {
        // A null filter yields an empty array without touching the disk, unlike a directory
        // creation failure, which yields null.
        if (containing == null) {
            return emptyArray()
        }
        val cacheDir = File(context.cacheDir, directory.subDirectory)

        if (!createCacheDir(cacheDir)) {
            return null
        }

        return cacheDir.listFiles { pathname: File? -> pathname!!.name.contains(containing) }
    }

    fun getLocalFile(directory: CacheDirectory, filename: String): File? {
        val cacheDir = File(context.cacheDir, directory.subDirectory)

        if (!createCacheDir(cacheDir)) {
            return null
        }

        // The returned File may not exist yet; only its directory is ensured.
        return File(cacheDir, filename)
    }
}
