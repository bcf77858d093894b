/*
 * Keeps voicemail entries as files named by their id in a "voicemail" folder under the app cache
 * directory. Callers can store a stream, check whether an entry exists, get its file Uri and
 * delete it. Writing, deleting and clearing run on the injected dispatcher, while lookups run on
 * the caller's thread. Every path comes from toFile, so all operations agree on where an id is
 * stored.
 */
package de.priviza.app.satellite.core.implementation.voicemail

import android.content.Context
import android.net.Uri
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.voicemail.contract.MutableVoicemailCache
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VoicemailCacheImpl(
    applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger
) : MutableVoicemailCache {

    /**
     * The folder is created at construction so that the first write finds it in place.
     */
    private val voicemailDir = File(applicationContext.cacheDir, "voicemail").also { it.mkdirs() }

    override suspend fun clearCache() {
        withContext(ioDispatcher) {
            voicemailDir.deleteRecursively()
            // The folder is recreated after wiping it, so later writes still have a directory to
            // write into.
            voicemailDir.mkdirs()
        }
    }

    override suspend fun deleteVoicemail(id: String) {
        withContext(ioDispatcher) { toFile(id).delete() }
    }

    /**
     * The Uri is built even if no file exists yet.
     */
    override fun determineVoicemailLocation(id: String): Uri = Uri.fromFile(toFile(id))

    override fun exists(id: String): Boolean = toFile(id).exists()

    override suspend fun writeVoicemail(id: String, inputStream: InputStream): Boolean = withContext(ioDispatcher) {
        try {
            // use closes both streams, including the caller's input stream, whether the copy
            // succeeds or fails.
            FileOutputStream(toFile(id)).buffered().use { file -> inputStream.buffered().use { it.copyTo(file) } }
            true
        } catch (throwable: Throwable) {
            // Any failure is logged and turned into a false result instead of being thrown.
            logger.e(throwable, "Error writing Voicemail cache entry")
            false
        }
    }
    private fun toFile(id: String) = File(voicemailDir, id)
}
