/*
 * Reports app usage to Mixpanel: each TrackingService method calls the private track helper with a
 * fixed event name and name-value pairs. track copies those pairs into a new JSONObject and hands
 * both to MixpanelAPI.track. login passes identify only the SHA-256 hex digest of the user id,
 * made by the String.hash extension at the bottom, while trackingId reads the distinct id back
 * from the library. setProxyUrl redirects the library's requests to another server.
 */
package de.priviza.app.satellite.core.tracking

import com.mixpanel.android.mpmetrics.MixpanelAPI
import de.priviza.app.satellite.core.domain.tracking.contract.LastStatusCode
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.channel.model.ChannelType
import de.priviza.app.satellite.core.domain.installation.model.SamsungNotificationTutorialInteraction
import de.priviza.app.satellite.core.domain.onboarding.model.UserTier
import de.priviza.app.satellite.core.domain.survey.model.AnsweredQuestion
import de.priviza.app.satellite.core.domain.tracking.model.CarouselCloseReason
import de.priviza.app.satellite.core.domain.tracking.model.ContactsStartCallAction
import de.priviza.app.satellite.core.domain.tracking.model.InboxDetailCallType
import de.priviza.app.satellite.core.domain.tracking.model.InboxMarkDoneParams
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewCallType
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.core.domain.tracking.model.PlusEvent
import de.priviza.app.satellite.core.domain.tracking.model.SupportType
import de.priviza.app.satellite.core.domain.tracking.model.SurveyType
import de.priviza.app.satellite.core.domain.tracking.model.Tab
import kotlin.time.Duration
import org.json.JSONObject
import java.security.MessageDigest

/**
 * Sends every tracking call as a Mixpanel event named after the call without its "track" prefix,
 * e.g. trackLogin gives "Login", with the parameters as properties.
 */
internal class MixpanelTrackingService(
    private val mixpanel: MixpanelAPI,
    override val token: String,
) : TrackingService {

    /**
     * Read from the library on each access rather than cached, so after login it returns the
     * distinct id that identify set, which is the hashed user id and not the raw one.
     */
    override val trackingId: String
        get() = mixpanel.distinctId

    /**
     * Forwards the URL unchanged to setServerURL, so requests the library sends afterwards go to
     * that server instead of its default endpoint.
     */
    override fun setProxyUrl(serverUrl: String) = mixpanel.setServerURL(serverUrl)

    /**
     * The user id is sent only as its hash.
     */
    override fun login(userId: String) = mixpanel.identify(userId.hash())

    /**
     * Calls without parameters still go through track, which then sends an empty JSONObject as the
     * event's properties.
     */
    override fun trackLogin() = track("Login")

    override fun trackLogout() = track("Logout")

    override fun trackLogoutFromAllDevices() = track("LogoutFromAllDevices")

    override fun trackLoginAppStore(appStore: String) = track("LoginAppStore", "appStore" to appStore)

    /**
     * The trackingId parameter shadows the trackingId property, so the value sent is the
     * carousel's own tracking id, not the Mixpanel distinct id.
     */
    override fun trackCarouselPageChange(id: String, trackingId: String, pageIndex: Int) = track("CarouselPageChange", "id" to id, "trackingId" to trackingId, "pageIndex" to pageIndex)

    /**
     * closeReason is not a number, boolean or string, so track sends its toString text. duration
     * is a Long and stays numeric, unlike the Duration parameters elsewhere.
     */
    override fun trackCarouselDismiss(id: String, trackingId: String, pageIndex: Int, closeReason: CarouselCloseReason, duration: Long) = track("CarouselDismiss", "id" to id, "trackingId" to trackingId, "pageIndex" to pageIndex, "closeReason" to closeReason, "duration" to duration)

    override fun trackMarketingMessageClick(trackingId: String) = track("MarketingMessageClick", "trackingId" to trackingId)

    override fun trackMarketingMessageDismiss(trackingId: String) = track("MarketingMessageDismiss", "trackingId" to trackingId)

    /**
     * Both values may be null, and JSONObject.put with a null value removes the key. A null type
     * or campaignId is therefore absent from the event rather than sent as null.
     */
    override fun trackDidOpenPush(type: String?, campaignId: String?) = track("DidOpenPush", "type" to type, "campaignId" to campaignId)

    override fun trackDidReceivePush(type: String, campaignId: String?) = track("DidReceivePush", "type" to type, "campaignId" to campaignId)

    override fun trackPodcastTrailerPlayed() = track("PodcastTrailerPlayed")

    override fun trackChangeProfileStatus(profileType: String, triggerType: String, enabled: Boolean, profileId: String) = track("ChangeProfileStatus", "profileType" to profileType, "triggerType" to triggerType, "enabled" to enabled, "profileId" to profileId)

    override fun trackCreateProfile(triggerType: String, profileType: String, sliderPosition: Int) = track("CreateProfile", "triggerType" to triggerType, "profileType" to profileType, "sliderPosition" to sliderPosition)

    /**
     * The list is sent as one string built by List.toString, e.g. "[a, b]" with each element's own
     * toString inside, not as a JSON array.
     */
    override fun trackSavedSurveyAnswers(answeredQuestion: List<AnsweredQuestion>, surveyType: SurveyType) = track("SavedSurveyAnswers", "answeredQuestion" to answeredQuestion, "surveyType" to surveyType)

    override fun trackOpenSettingsMenu(settingsMenuName: String) = track("OpenSettingsMenu", "settingsMenuName" to settingsMenuName)

    /**
     * Duration is neither a Number nor a String, so it arrives as its toString text: 90 seconds
     * becomes "1m 30s", not a count of seconds or milliseconds.
     */
    override fun trackIncomingCall(lastStatusCode: LastStatusCode, duration: Duration) = track("IncomingCall", "lastStatusCode" to lastStatusCode, "duration" to duration)

    override fun trackOutgoingCall(lastStatusCode: LastStatusCode, duration: Duration) = track("OutgoingCall", "lastStatusCode" to lastStatusCode, "duration" to duration)

    override fun trackShowAvv(organisationId: String) = track("ShowAvv", "organisationId" to organisationId)

    override fun trackOpenAcceptAvvSheet(organisationId: String) = track("OpenAcceptAvvSheet", "organisationId" to organisationId)

    override fun trackAcceptAvvForExistingOrganisations(organisationId: String) = track("AcceptAvvForExistingOrganisations", "organisationId" to organisationId)

    override fun trackShowContingent() = track("ShowContingent")

    /**
     * The step is sent as its toString text, so a change to what that returns changes the property
     * value seen in Mixpanel.
     */
    override fun trackOnboarding(step: OnboardingStep) = track("Onboarding", "step" to step)

    override fun trackBusinessAccountCreationForm() = track("BusinessAccountCreationForm")

    override fun trackStartSwitchToSmallBusiness() = track("StartSwitchToSmallBusiness")

    override fun trackConfirmSmallBusinessAddress() = track("ConfirmSmallBusinessAddress")

    override fun trackConfirmSwitchToSmallBusiness(organisationId: String) = track("ConfirmSwitchToSmallBusiness", "organisationId" to organisationId)

    override fun trackOpenAiSettings() = track("OpenAiSettings")

    override fun trackActivationOfCallAi(organisationId: String) = track("ActivationOfCallAi", "organisationId" to organisationId)

    override fun trackDeactivationOfCallAi(organisationId: String) = track("DeactivationOfCallAi", "organisationId" to organisationId)

    override fun trackOpenCallAiContent(callId: String) = track("OpenCallAiContent", "callId" to callId)

    override fun trackCopyCallAiContentKeypoints(callId: String) = track("CopyCallAiContentKeypoints", "callId" to callId)

    override fun trackShareCallAiResultKeypoints(callId: String) = track("ShareCallAiResultKeypoints", "callId" to callId)

    override fun trackDeleteCallAiResult(callId: String) = track("DeleteCallAiResult", "callId" to callId)

    override fun trackUserHasRevokedPhonePermissions() = track("UserHasRevokedPhonePermissions")

    /**
     * pricingPlan arrives as the toString text of the UserTier value.
     */
    override fun trackOnboardingPricingPlanSwitch(pricingPlan: UserTier) = track("OnboardingPricingPlanSwitch", "pricingPlan" to pricingPlan)

    override fun trackTouchCTAButtonOnPlusExpiredDialog() = track("TouchCTAButtonOnPlusExpiredDialog")

    override fun trackShowPlusExpiredDialog() = track("ShowPlusExpiredDialog")

    override fun trackAppRatingPopupDidShow() = track("AppRatingPopupDidShow")

    /**
     * clickedYes is a Boolean, so it is put as a JSON boolean, not as text.
     */
    override fun trackAppRatingPopupFeedbackChoice(clickedYes: Boolean) = track("AppRatingPopupFeedbackChoice", "clickedYes" to clickedYes)

    override fun trackAppRatingPopupUserClickedYes() = track("AppRatingPopupUserClickedYes")

    override fun trackManageBusinessAccountClicked() = track("ManageBusinessAccountClicked")

    override fun trackSupportFaqOpened() = track("SupportFaqOpened")

    override fun trackSupportContacted(supportType: SupportType) = track("SupportContacted", "supportType" to supportType)

    override fun trackRequestAccountDeletion() = track("RequestAccountDeletion")

    override fun trackInboxOverviewCall(source: InboxOverviewCallType) = track("InboxOverviewCall", "source" to source)

    override fun trackInboxOverviewDelete(channelType: ChannelType) = track("InboxOverviewDelete", "channelType" to channelType)

    override fun trackInboxOverviewDeleteDismissed(channelType: ChannelType) = track("InboxOverviewDeleteDismissed", "channelType" to channelType)

    /**
     * params is sent as a single string from InboxMarkDoneParams.toString, not split into separate
     * properties.
     */
    override fun trackInboxMarkDone(isDone: Boolean, params: InboxMarkDoneParams, zeroInbox: Boolean) = track("InboxMarkDone", "isDone" to isDone, "params" to params, "zeroInbox" to zeroInbox)

    override fun trackEventDetailsPlayVoicemail() = track("EventDetailsPlayVoicemail")

    override fun trackEventDetailsCopyVoicemail() = track("EventDetailsCopyVoicemail")

    override fun trackEventDetailsCopySMS() = track("EventDetailsCopySMS")

    override fun trackClickUpsellButtonEventDetails() = track("ClickUpsellButtonEventDetails")

    override fun trackClickUpsellButtonSettingsOverview() = track("ClickUpsellButtonSettingsOverview")

    override fun trackInboxDetailsPlayVoicemail() = track("InboxDetailsPlayVoicemail")

    override fun trackInboxDetailsCall(source: InboxDetailCallType) = track("InboxDetailsCall", "source" to source)

    override fun trackInboxDetailsOpenContactInfo() = track("InboxDetailsOpenContactInfo")

    override fun trackInboxDetailsCopyNumber() = track("InboxDetailsCopyNumber")

    override fun trackChangeTab(tab: Tab) = track("ChangeTab", "tab" to tab)

    override fun trackSwitchChannel(hasOpenEvents: Boolean) = track("SwitchChannel", "hasOpenEvents" to hasOpenEvents)

    override fun trackSwitchAnnouncement(announcement: String) = track("SwitchAnnouncement", "announcement" to announcement)

    override fun trackChangeRingingSound(ringtone: String) = track("ChangeRingingSound", "ringtone" to ringtone)

    override fun trackEnableBusinessOpeningHours(enabled: Boolean, channelId: String) = track("EnableBusinessOpeningHours", "enabled" to enabled, "channelId" to channelId)

    override fun trackEditOpenHours() = track("EditOpenHours")

    /**
     * duration goes out as Duration text, as in trackIncomingCall, while id and type stay plain
     * strings.
     */
    override fun trackCreateAnnouncement(id: String, duration: Duration, type: String) = track("CreateAnnouncement", "id" to id, "duration" to duration, "type" to type)

    override fun trackReplaceAnnouncementFile() = track("ReplaceAnnouncementFile")

    override fun trackDeeplinkNavigation(path: String) = track("DeeplinkNavigation", "path" to path)

    override fun trackOpenAiSettingsDetails(organisationId: String) = track("OpenAiSettingsDetails", "organisationId" to organisationId)

    override fun trackCancelledAccountDeletion() = track("CancelledAccountDeletion")

    override fun trackContactsTeamUpselling() = track("ContactsTeamUpselling")

    override fun trackContactsJumpToInbox() = track("ContactsJumpToInbox")

    override fun trackContactsOpenContactCard() = track("ContactsOpenContactCard")

    override fun trackContactsCall(action: ContactsStartCallAction) = track("ContactsCall", "action" to action)

    /**
     * A null reason drops the reason key from the event, leaving only event.
     */
    override fun trackPlus(event: PlusEvent, reason: String?) = track("Plus", "event" to event, "reason" to reason)

    override fun trackChannelSwitcherUpselling() = track("ChannelSwitcherUpselling")

    override fun trackNativePJSIPLibsNotLoadable() = track("NativePJSIPLibsNotLoadable")

    override fun trackSamsungNotificationTutorial(action: SamsungNotificationTutorialInteraction) = track("SamsungNotificationTutorial", "action" to action)

    override fun trackIntegrationListClicked(integrationName: String) = track("IntegrationListClicked", "integrationName" to integrationName)

    override fun trackIntegrationConnectClicked(integrationName: String) = track("IntegrationConnectClicked", "integrationName" to integrationName)

    override fun trackIntegrationDisconnectClicked(integrationName: String) = track("IntegrationDisconnectClicked", "integrationName" to integrationName)

    /**
     * The search query is sent exactly as given, without trimming or hashing.
     */
    override fun trackIntegrationSearchCancelled(query: String) = track("IntegrationSearchCancelled", "query" to query)

    override fun trackInit() = track("Init")

    override fun trackDpaLinkOpened() = track("DpaLinkOpened")

    /**
     * Numbers, booleans and strings are sent as they are, everything else as its text.
     */
    private fun track(event: String, vararg properties: Pair<String, Any?>) {
        // A fresh JSONObject per call keeps the properties of one event out of the next.
        val json = JSONObject()
        // Pairs are applied in order, so a repeated key keeps its later value. For example, an Int
        // pageIndex of 2 is put as the number 2, while a Duration is put as its text.
        properties.forEach { (key, value) ->
            json.put(key, if (value is Number || value is Boolean || value is String || value == null) value else value.toString())
        }
        // Hands the event name and the filled properties to the library, which decides when to
        // send them. Nothing is returned to the caller.
        mixpanel.track(event, json)
    }
}

/**
 * Returns the SHA-256 digest of the string as lowercase hexadecimal: 32 digest bytes give 64
 * characters whatever the input length, and an empty string also yields 64 characters.
 */
internal fun String.hash(): String {
    // toByteArray with no argument encodes as UTF-8, so the same text gives the same hash
    // regardless of the device's default charset.
    val bytes = this.toByteArray()
    // A new MessageDigest per call means no digest state is shared between concurrent callers.
    val md = MessageDigest.getInstance("SHA-256")
    val digest = md.digest(bytes)
    // Each byte becomes two hex digits, negative bytes included: -1 gives "ff" and 10 gives "0a".
    // The zero padding keeps every byte at exactly two characters.
    return digest.fold("", { str, it -> str + "%02x".format(it) })
}
