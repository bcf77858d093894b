// Stand-in for Firebase Remote Config: the settings the app passes (kept, but a local file has no
// fetch interval to honour).
package com.google.firebase.remoteconfig

class RemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60

        fun build(): RemoteConfigSettings = RemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
