// Stand-in for Firebase Remote Config: the values are the defaults the app sets, overridden by the
// file named by the system property "satellite.remoteconfig.file" (a .properties file, or a JSON
// object of key -> value), read on each fetch; this is how a run points the app's URLs at the local
// backend replacement. A fetch that brings changed values tells the config update listeners.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

class FirebaseRemoteConfig private constructor() {

    private val defaults = ConcurrentHashMap<String, String>()

    @Volatile
    private var fetched: Map<String, String> = emptyMap()

    @Volatile
    private var active: Map<String, String> = emptyMap()

    private val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()

    /** Fetch intervals mean nothing for a local file: every fetch reads it. */
    fun setConfigSettingsAsync(settings: RemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.putAll(defaults.mapValues { it.value.toString() })
        return Tasks.forResult(null)
    }

    /** Reads the file and makes its values active; true when that changed the active values. */
    fun fetchAndActivate(): Task<Boolean> = try {
        fetch()
        activate()
    } catch (e: Exception) {
        Tasks.forException(FirebaseRemoteConfigException("Fetch failed: ${e.message}", e))
    }

    /** Makes the last fetched values active; true when that changed them. */
    fun activate(): Task<Boolean> {
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    /** The active value, else the default, else "". */
    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    /** True for "1", "true", "t", "yes", "y" and "on" in any letter case. */
    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners += listener
        return ConfigUpdateListenerRegistration { listeners -= listener }
    }

    private fun fetch() {
        val values = System.getProperty("satellite.remoteconfig.file")?.let { read(File(it)) } ?: emptyMap()
        val updatedKeys = (values.keys + active.keys).filterTo(HashSet()) { values[it] != active[it] }
        fetched = values
        if (updatedKeys.isNotEmpty()) listeners.forEach { it.onUpdate(ConfigUpdate(updatedKeys)) }
    }

    private fun read(file: File): Map<String, String> =
        if (file.name.endsWith(".json")) {
            Json.parseToJsonElement(file.readText()).jsonObject.mapValues { (_, value) ->
                (value as? JsonPrimitive)?.content ?: value.toString()
            }
        } else {
            Properties().apply { file.reader().use { load(it) } }.let { properties ->
                properties.stringPropertyNames().associateWith { properties.getProperty(it) }
            }
        }

    companion object {
        private val instances = ConcurrentHashMap<String, FirebaseRemoteConfig>()

        /** Forgets every instance and its data, as a new process starts with none (tests). */
        @JvmStatic
        fun clearInstancesForTest() = instances.clear()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig = instances.computeIfAbsent(app.name) { FirebaseRemoteConfig() }
    }
}
