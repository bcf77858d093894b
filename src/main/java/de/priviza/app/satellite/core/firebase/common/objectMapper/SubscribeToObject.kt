package de.priviza.app.satellite.core.firebase.common.objectMapper

import cv.g_2
import iv.f_2
import kotlinx.serialization.modules.SerializersModule
import ot.b_2

val serializersModule =
    SerializersModule {
        // Properties of type g_2 need @Contextual to serialize through f_2.
        contextual(g_2::class, f_2)
        include(b_2.a())
    }
