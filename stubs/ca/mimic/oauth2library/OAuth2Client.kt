// Replacement for oauth2library's OAuth2Client (ca.mimic.oauth2library, not served): the OAuth2
// resource owner password grant, posted over OkHttp to the token URL the caller gives.
package ca.mimic.oauth2library

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class OAuth2Client private constructor(
    private val username: String,
    private val password: String,
    private val clientId: String,
    private val clientSecret: String,
    private val site: String,
    private val okHttpClient: OkHttpClient
) {

    class Builder(
        private val username: String,
        private val password: String,
        private val clientId: String,
        private val clientSecret: String,
        private val site: String
    ) {
        private var okHttpClient: OkHttpClient? = null

        fun okHttpClient(client: OkHttpClient): Builder = apply { okHttpClient = client }

        fun build(): OAuth2Client =
            OAuth2Client(username, password, clientId, clientSecret, site, okHttpClient ?: OkHttpClient())
    }

    /** Blocks; throws IOException when the token URL can't be reached. */
    fun requestAccessToken(): OAuthResponse {
        val form = FormBody.Builder()
            .add("grant_type", "password")
            .add("username", username)
            .add("password", password)
            .add("client_id", clientId)
            .add("client_secret", clientSecret)
            .build()
        val request = Request.Builder()
            .url(site)
            .header("Accept", "application/json")
            .post(form)
            .build()
        okHttpClient.newCall(request).execute().use { response ->
            return OAuthResponse(response.code, response.isSuccessful, response.body?.string().orEmpty())
        }
    }
}
