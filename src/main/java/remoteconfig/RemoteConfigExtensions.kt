/*
 * Adds a Firebase accessor that returns the FirebaseRemoteConfig for a given app. A helper applies
 * a builder lambda to a fresh RemoteConfigSettings.Builder and builds the settings.
 */
package remoteconfig

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigSettings

fun Firebase.remoteConfig(app: FirebaseApp): FirebaseRemoteConfig =
    FirebaseRemoteConfig.getInstance(app)


fun buildRemoteConfig(init: RemoteConfigSettings.Builder.() -> Unit): RemoteConfigSettings {
    val builder = RemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
