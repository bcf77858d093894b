/*
 * Defines the app's tracking contract. EventKey maps each event kind to the label used as the
 * event name; for example, Start is sent as "Session".
 */
package de.priviza.app.satellite.client.mixpanel

import androidx.annotation.Keep

@Keep
interface Tracking {
    fun getTrackingId(): String
    fun login(userId: String)
    fun track(key: EventKey, event: TrackingEvent)

    fun trackOnboaring(step: OnboardingStep)
    fun trackPlus(step: PlusEvents, reason : String = "")

    companion object {
        enum class EventKey(val label: String) {
            Start("Session"),
            Call("Call"), Onboarding("Onboarding")
        }
    }
}
