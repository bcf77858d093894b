// Stand-in for Firebase Storage: the path of one object in a bucket held in memory.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.FileNotFoundException

class StorageReference internal constructor(
    private val storage: FirebaseStorage,
    private val objectPath: String,
) {
    /** The path from the bucket root, starting with "/". */
    val path: String
        get() = "/$objectPath"

    fun child(pathString: String): StorageReference =
        StorageReference(storage, "$objectPath/$pathString".split('/').filter { it.isNotEmpty() }.joinToString("/"))

    /** Stores the bytes of a file: or content: URI. */
    fun putFile(uri: Uri): UploadTask = upload {
        if (uri.scheme == null || uri.scheme == "file") {
            File(requireNotNull(uri.path) { "No file in $uri" }).readBytes()
        } else {
            val stream = storage.app.applicationContext.contentResolver.openInputStream(uri)
                ?: throw FileNotFoundException("Cannot open $uri")
            stream.use { it.readBytes() }
        }
    }

    fun putBytes(bytes: ByteArray): UploadTask = upload { bytes.copyOf() }

    /** Writes the object's bytes to [destinationFile]; fails when there is no object here. */
    fun getFile(destinationFile: File): FileDownloadTask {
        val completion = TaskCompletionSource<FileDownloadTask.TaskSnapshot>()
        FirebaseStorage.transfers.execute {
            try {
                // A missing object fails the task with FileNotFoundException here, where Firebase
                // Storage fails it with a StorageException whose code is object not found.
                val bytes = storage.objects[objectPath] ?: throw FileNotFoundException("Object does not exist at location: $this")
                destinationFile.writeBytes(bytes)
                completion.setResult(FileDownloadTask.TaskSnapshot())
            } catch (e: Exception) {
                completion.setException(e)
            }
        }
        return FileDownloadTask(completion.task)
    }

    private fun upload(read: () -> ByteArray): UploadTask {
        val completion = TaskCompletionSource<UploadTask.TaskSnapshot>()
        FirebaseStorage.transfers.execute {
            try {
                val bytes = read()
                storage.objects[objectPath] = bytes
                // The snapshot carries no metadata or byte counts, unlike Firebase's upload
                // snapshot.
                completion.setResult(UploadTask.TaskSnapshot(null))
            } catch (e: Exception) {
                completion.setException(e)
            }
        }
        return UploadTask(completion.task)
    }

    override fun toString(): String = "gs://${storage.bucket}/$objectPath"
}
