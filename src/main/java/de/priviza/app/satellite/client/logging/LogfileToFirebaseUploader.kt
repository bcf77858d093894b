/*
 * Uploads the device's log files to Firebase Storage under a per-user folder and returns a console
 * link to that folder. The caller suspends only to read the current user id. The uploads run in
 * the application scope, so the link is returned before any file has been sent. Each file is
 * uploaded separately, and its success or failure is only logged.
 */
package de.priviza.app.satellite.client.logging

import android.content.Context
import android.net.Uri
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.FirebaseStorage
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.model.UserId
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class LogfileToFirebaseUploader(
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val environment: AppEnvironment,
    private val applicationScope: CoroutineScope,
    private val logger: Logger,
    private val firebaseApp: FirebaseApp,
) {

    suspend fun uploadLogs(context: Context): String {
        // Without a logged-in user, nothing is uploaded and an empty string is returned.
        val userId = getLoginInformationUseCase.userId.first()?.id ?: return ""
        val logsFolderPath = "/users/$userId/logs/android/"

        val logId =
            "#${LocalDate.Formats.ISO.format(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date)}.${LogId.getLogId(context)}.log"
        val url =
            "https://console.firebase.google.com/u/0/project/PROJECT_ID/storage/PROJECT_ID.appspot.com/files/${logsFolderPath}android"

        applicationScope.launch {
            try {
                val firebaseStorage =
                    FirebaseStorage.getInstance(firebaseApp, environment.firebaseStorageUrl)
                val firebaseRoot = firebaseStorage.reference
                val firebaseUserLogsFolder = firebaseRoot.child(logsFolderPath)
                val logsFolder = File(context.filesDir, "logs")
                // mkdirs returns true only when it created the folder, and the exists check below
                // catches the case where it could not.
                if (logsFolder.mkdirs()) {
                    logger.i("creating logs folder succeeded")
                }
                if (!logsFolder.exists()) {
                    logger.e("Upload logs failed: logs folder not found on device. Cannot upload logs.")
                    return@launch
                }

                val files = logsFolder.listFiles()
                if (files == null) {
                    logger.w("Upload logs failed: no files found in log folder")
                    return@launch
                } else {
                    for (file in files) {
                        val uri = Uri.fromFile(file)
                        val tmpOriginalFileName = uri.lastPathSegment ?: ""
                        // Every ".log" is removed and the log id is inserted before a new suffix,
                        // so "a.info.log" becomes "a.info.<id>.log".
                        val fileName =
                            tmpOriginalFileName.replace(".log", "") + "." + LogId.getLogId(context) + ".log"
                        val logFileRef = firebaseUserLogsFolder.child("android/$fileName")
                        // putFile starts an asynchronous task whose listeners log the result, and
                        // failures are not reported back to the caller.
                        logFileRef.putFile(uri)
                            .addOnFailureListener {
                                // Handle unsuccessful uploads
                                logger.e(
                                    it,
                                    "Upload logs failed: Cannot upload file ${uri.path} to firebase. Reason: ${it.message}"
                                )
                            }
                            .addOnSuccessListener {
                                logger.i("Upload of logfile ${uri.path} to firestore succeeded")
                            }
                    }
                }
            } catch (e: Exception) {
                // Catches errors raised while setting up storage or starting uploads, not failures
                // of the upload tasks themselves.
                logger.e(e, "Upload logs failed: reason: ${e.message} ")
            }
        }
        // Returned as soon as the upload job is launched, whether or not the uploads later
        // succeed.
        return url
    }

    companion object
}
