// Replacement for oauth2library's OAuthResponse and OAuthError (ca.mimic.oauth2library, not served):
// the token endpoint's answer; on a failed request the error comes from its JSON body.
package ca.mimic.oauth2library

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class OAuthResponse(val code: Int, val isSuccessful: Boolean, val body: String) {

    private val json: JsonObject? = try {
        Json.parseToJsonElement(body).jsonObject
    } catch (e: IllegalArgumentException) {
        null
    }

    private fun field(name: String): String? = json?.get(name)?.jsonPrimitive?.contentOrNull

    val accessToken: String
        get() = field("access_token") ?: throw IllegalStateException("No access_token in the response")

    /** Empty when the request was successful. */
    val oAuthError: OAuthError
        get() = if (isSuccessful) OAuthError(null, null) else OAuthError(field("error") ?: "HTTP $code", null)
}

class OAuthError(val error: String?, val errorException: Exception?)
