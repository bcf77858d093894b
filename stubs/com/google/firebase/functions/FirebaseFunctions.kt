// Stand-in for Firebase Cloud Functions: a callable function is a POST to the app's backend
// replacement at <satellite.backend.url>/functions/<name> (default http://127.0.0.1:8089) with the
// JSON body {"data": <data>}; it answers {"result": <value>} or {"error": {"status", "message",
// "details"}}. A signed-in user's ID token goes along as "Authorization: Bearer <token>".
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class FirebaseFunctions private constructor(private val app: FirebaseApp) {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(this, name)

    internal fun call(name: String, data: Any?): Task<HttpsCallableResult> {
        val completion = TaskCompletionSource<HttpsCallableResult>()
        calls.execute {
            try {
                completion.setResult(HttpsCallableResult(post(name, data)))
            } catch (e: FirebaseFunctionsException) {
                completion.setException(e)
            } catch (e: Exception) {
                completion.setException(FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, null, e))
            }
        }
        return completion.task
    }

    private fun post(name: String, data: Any?): Any? {
        val base = System.getProperty("satellite.backend.url", "http://127.0.0.1:8089").trimEnd('/')
        val connection = URL("$base/functions/$name").openConnection() as HttpURLConnection
        // No connect or read timeout is set, so a call can wait indefinitely, unlike Firebase
        // callables, which time out after 70 seconds by default.
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            FirebaseAuth.getInstance(app).currentUser?.getIdToken(false)?.result?.token?.let {
                connection.setRequestProperty("Authorization", "Bearer $it")
            }
            connection.outputStream.use {
                it.write(JsonObject(mapOf("data" to CallableJson.encode(data))).toString().toByteArray())
            }
            val status = connection.responseCode
            val body = (if (status in 200..299) connection.inputStream else connection.errorStream)
                ?.use { it.readBytes().decodeToString() }
                .orEmpty()
            val answer = runCatching { CallableJson.parse(body).jsonObject }.getOrNull()
            val error = answer?.get("error") as? JsonObject
            if (error != null || status !in 200..299 || answer == null) {
                throw FirebaseFunctionsException.fromResponse(status, error)
            }
            return CallableJson.decode(answer["result"])
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private val instances = ConcurrentHashMap<String, FirebaseFunctions>()

        /** Forgets every instance and its data, as a new process starts with none (tests). */
        @JvmStatic
        fun clearInstancesForTest() = instances.clear()

        private val calls: ExecutorService = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "firebase-functions-calls").apply { isDaemon = true }
        }

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFunctions = instances.computeIfAbsent(app.name) { FirebaseFunctions(app) }

        /** All regions reach the same backend replacement. */
        @JvmStatic
        fun getInstance(app: FirebaseApp, regionOrCustomDomain: String): FirebaseFunctions = getInstance(app)
    }
}
