/*
 * Turns one Firestore document into a flow of converted values. The snapshot listener is attached
 * when the flow is collected and removed when it completes. Each snapshot goes through
 * onDataChangeReturn, and the first error is logged and replaced by the value from onErrorEmit.
 */
package de.priviza.app.satellite.core.firebase.common.firestore.helper

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

fun <T> FirebaseFirestore.documentAsFlow(
    path: String,
    logEmittedValues: Boolean,
    onErrorEmit: (Throwable) -> T,
    logger: Logger,
    onDataChangeReturn: suspend (DocumentSnapshot) -> T,
): Flow<T> {
    val document = this.document(path)
    return document
        .snapshots()
        .onStart { logger.v("Attached ValueEventListener to path $path. Flow started.") }
        .onCompletion { logger.v("Cancelling flow and removing event listener from path $path.") }
        .also {
            if (logEmittedValues) logger.d("Received raw data $it from path $path")
        }
        .mapLatest {
            // mapLatest cancels a conversion that is still running when a newer snapshot arrives,
            // so only the newest snapshot's result is emitted.
            onDataChangeReturn(it)
        }
        .catch { e ->
            logger.e(e, "Error while processing data from path $path")
            // After this fallback is emitted the flow completes, so later document changes are not
            // delivered.
            emit(onErrorEmit(e))
        }
        .also {
            if (logEmittedValues) logger.d("Emitting data from path $path after converting: $it")
        }
}
