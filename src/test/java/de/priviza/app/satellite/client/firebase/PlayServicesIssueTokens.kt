package de.priviza.app.satellite.client.firebase

import android.os.Bundle
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Google Play services on the phone answering the messaging library's requests: a token request
 * gets the phone's push token [token], a delete request is confirmed (a test class installs this
 * shadow with @Config; without it the library finds no Play services and issues no token).
 */
@Implements(Rpc::class)
class PlayServicesIssueTokens {
    @Implementation
    fun send(request: Bundle): Task<Bundle> =
        Tasks.forResult(
            if (request.getString("delete") != null) Bundle().apply { putString("unregistered", "1") }
            else Bundle().apply { putString("registration_id", token) },
        )

    companion object {
        const val token = "push-token-1"
    }
}
