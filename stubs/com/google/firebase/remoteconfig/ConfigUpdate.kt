// Stand-in for Firebase Remote Config: the keys whose values a fetch changed.
package com.google.firebase.remoteconfig

class ConfigUpdate internal constructor(val updatedKeys: Set<String>)
