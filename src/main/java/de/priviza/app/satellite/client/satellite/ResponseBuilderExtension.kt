package de.priviza.app.satellite.client.satellite

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

// Synthetic response used when a request could not be proceeded.
fun Response.Builder.failed(request: Request): Response.Builder {
    // Code 900 is outside the HTTP status range, so isSuccessful is false for callers.
    return this.request(request)
        .protocol(Protocol.HTTP_2)
        .code(900)
        .message("failed")
        .body("test".toResponseBody("text/plain".toMediaTypeOrNull()))
}
