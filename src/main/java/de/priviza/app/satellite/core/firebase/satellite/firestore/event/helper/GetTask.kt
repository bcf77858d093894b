package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import de.priviza.app.satellite.core.firebase.satellite.firestore.event.model.TaskFirestoreKey

/**
 * Returns `true` iff the event has an active assigned task, `false` otherwise
 */
internal fun DocumentSnapshot.getTask(path: String): Boolean =
    getValuesOfArrayAsSet<String>(path)?.contains(TaskFirestoreKey.IS_OPEN_TASK.value) ?: false
