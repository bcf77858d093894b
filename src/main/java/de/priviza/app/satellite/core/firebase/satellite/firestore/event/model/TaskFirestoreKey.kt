/*
 * Enum pairing the open-task key with its raw tag string.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.model

internal enum class TaskFirestoreKey(
    val value: String,
) {
    IS_OPEN_TASK("TAG_SYSTEM_OPEN"),
}
