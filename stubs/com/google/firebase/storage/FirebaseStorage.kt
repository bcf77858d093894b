// Stand-in for Firebase Storage: the objects of each bucket are kept in memory, by path; uploads
// and downloads run on a background thread and nothing leaves the process.
package com.google.firebase.storage

import com.google.firebase.FirebaseApp
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FirebaseStorage private constructor(
    internal val app: FirebaseApp,
    internal val bucket: String,
) {
    /** The bytes of each object of this bucket, by path ("users/42/logs/a.log"). */
    internal val objects: MutableMap<String, ByteArray> = buckets.computeIfAbsent(bucket) { ConcurrentHashMap() }

    val reference: StorageReference
        get() = StorageReference(this, "")

    companion object {
        private val buckets = ConcurrentHashMap<String, MutableMap<String, ByteArray>>()
        private val instances = ConcurrentHashMap<String, FirebaseStorage>()

        /** Forgets every instance and its objects, as a new process starts with none (tests). */
        @JvmStatic
        fun clearInstancesForTest() {
            instances.clear()
            buckets.clear()
        }

        internal val transfers: ExecutorService = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "firebase-storage-transfers").apply { isDaemon = true }
        }

        @JvmStatic
        fun getInstance(): FirebaseStorage = getInstance(FirebaseApp.getInstance())

        /** The app's default bucket: its options' storage bucket, else one named after its project. */
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseStorage =
            getInstance(app, "gs://" + (app.options.storageBucket ?: "${app.options.projectId}.appspot.com"))

        /** [url] names the bucket, e.g. "gs://example-logs". */
        @JvmStatic
        fun getInstance(app: FirebaseApp, url: String): FirebaseStorage {
            val bucket = url.trim().removePrefix("gs://").trimEnd('/')
            return instances.computeIfAbsent("${app.name} $bucket") { FirebaseStorage(app, bucket) }
        }
    }
}
