// Stand-in for Firebase Storage: an upload into the in-memory bucket.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task

class UploadTask internal constructor(task: Task<TaskSnapshot>) : StorageTask<UploadTask.TaskSnapshot>(task) {

    class TaskSnapshot internal constructor(
        /** Why the upload failed, or null. */
        val error: Exception?,
    )
}
