/*
 * Keys a File by its path; when addLastModified is set it appends ':' and lastModified(), so edits
 * change the key.
 */
package cache.key

import coil.request.Options
import java.io.File

class FileKeyGenerator(private val addLastModified: Boolean) : KeyGenerator<File> {
    override fun getKey(data: File, options: Options): String {
        return if (addLastModified) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
