// Stand-in for Cloud Firestore: the documents of each FirebaseApp are kept in memory (see
// FirestoreStore); nothing leaves the process.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import java.util.concurrent.ConcurrentHashMap

class FirebaseFirestore private constructor() {

    internal val store = FirestoreStore()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, join("", collectionPath))

    fun document(documentPath: String): DocumentReference = DocumentReference(this, join("", documentPath))

    fun runBatch(batchFunction: WriteBatch.Function): Task<Void> {
        val batch = WriteBatch()
        batchFunction.apply(batch)
        return store.commit(batch.writes)
    }

    companion object {
        private val instances = ConcurrentHashMap<String, FirebaseFirestore>()

        /** Forgets every instance and its data, as a new process starts with none (tests). */
        @JvmStatic
        fun clearInstancesForTest() = instances.clear()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore = instances.computeIfAbsent(app.name) { FirebaseFirestore() }

        /** "messages/" and "/42" give "messages/42". */
        internal fun join(parent: String, child: String): String =
            FirestoreStore.segments("$parent/$child").joinToString("/")
    }
}
