// Stand-in for Firebase Remote Config: a failed fetch (e.g. an unreadable values file).
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

class FirebaseRemoteConfigException(message: String, cause: Throwable) : FirebaseException(message, cause)
