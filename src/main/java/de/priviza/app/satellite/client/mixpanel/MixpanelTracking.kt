/*
 * Sends tracking events to Mixpanel. Each event object is turned into JSON by Gson, wrapped in a
 * JSONObject and sent under an event name. The name comes from an EventKey label or a raw step
 * value. login ties later events to a user identity.
 */
package de.priviza.app.satellite.client.mixpanel

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import timber.log.Timber

@Keep
class MixpanelTracking(private val api: MixpanelAPI, private val gson: Gson) : Tracking {

    private fun toJson(event: TrackingEvent) = JSONObject(
        try {
            gson.toJson(event)
        } catch (e: JsonParseException) {
            Timber.e(e)
            "{}"
        }
    )

    override fun getTrackingId() = "get UserTracking Id ${api.distinctId}".also(Timber::e).let { api.distinctId }

    override fun login(userId: String) {
        api.identify(UserIdentity.forUser(userId))
    }

    override fun track(key: Tracking.Companion.EventKey, event: TrackingEvent) {
        api.track(key.label, toJson(event))
    }

    override fun trackOnboaring(step: OnboardingStep) {
        Timber.e("Track step $step")
        track(Tracking.Companion.EventKey.Onboarding, OnboardingTrackingEvent(step.rawValue))
    }

    override fun trackPlus(step: PlusEvents, reason: String) {
        Timber.e("Track plus step $step")
        // Plus steps use the step's raw value as the event name instead of an EventKey label, with
        // the reason as the only property.
        api.track(step.rawValue, toJson(BookPlusFail(reason)))
    }
}
