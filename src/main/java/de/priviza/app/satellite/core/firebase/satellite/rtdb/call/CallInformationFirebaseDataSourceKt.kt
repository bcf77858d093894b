/*
 * Ids containing "out" map to /outgoing/channel/<id>. All other ids map to /incoming/channel/<id>.
 */
@file:JvmName("CallInformationFirebaseDataSourceKt")

package de.priviza.app.satellite.core.firebase.satellite.rtdb.call

fun buildCallInformationPath(callId: String): String =
    if (callId.contains("out")) {
        "/outgoing/channel/$callId"
    } else {
        "/incoming/channel/$callId"
    }
