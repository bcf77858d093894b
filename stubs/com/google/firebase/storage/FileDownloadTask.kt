// Stand-in for Firebase Storage: a download from the in-memory bucket into a local file.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task

class FileDownloadTask internal constructor(task: Task<TaskSnapshot>) : StorageTask<FileDownloadTask.TaskSnapshot>(task) {

    class TaskSnapshot internal constructor()
}
