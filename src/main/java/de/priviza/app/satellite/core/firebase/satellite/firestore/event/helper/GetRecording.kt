package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import cv.g_2

import de.priviza.app.satellite.core.domain.event.model.types.Recording

import iv.f_2

import ot.b_2

import qv.e_2

import st.a_2

internal fun DocumentSnapshot.getRecording(path: String): Recording? {
    // An absent value or one that is not a map returns null before decoding.
    val recordingRawMap = get(path) as? Map<String, Any?> ?: return null
    // Any exception while decoding yields null instead of propagating.
    return runCatching {
        Recording.serializer().deserialize(
            pt.d_2(
                a_2.b(recordingRawMap),
                e_2().apply {
                    c(g_2::class, f_2)
                    g(b_2.a())
                }.f()
            )
        )
    }.getOrNull()
}
