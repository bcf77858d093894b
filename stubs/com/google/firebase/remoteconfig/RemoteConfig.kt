// Stand-in for Firebase Remote Config's Kotlin entry point for settings.
package com.google.firebase.remoteconfig

fun remoteConfigSettings(init: RemoteConfigSettings.Builder.() -> Unit): RemoteConfigSettings =
    RemoteConfigSettings.Builder().apply(init).build()
