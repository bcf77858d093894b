// Stand-in for Firebase Remote Config: removes a config update listener.
package com.google.firebase.remoteconfig

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}
