package de.priviza.app.satellite.core.domain.tracking.contract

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

/**
 * Tracks usage events throughout the app
 */
@Suppress("LongParameterList")
public interface TrackingService {
    /** Tracking request authentication token */
    public val token: String

    /** Unique tracking id */
    public val trackingId: String

    /**
     * Sets proxy URL for tracking interceptor
     *
     * @param serverUrl New proxy URL
     */
    public fun setProxyUrl(serverUrl: String)

    /**
     * Update current trackingId
     *
     * @param userId current used user id
     */
    public fun login(userId: String)

    /** Track Login Event */
    public fun trackLogin()

    /** Track Logout */
    public fun trackLogout()

    /** Track Logout from all devices */
    public fun trackLogoutFromAllDevices()

    /**
     * Track login via an app store
     *
     * @param appStore The app store
     */
    public fun trackLoginAppStore(appStore: String)

    /**
     * Track Carousel Page Change
     *
     * @param id The carousel Id
     * @param trackingId The carousel trackingId
     * @param pageIndex The index of the page swiped on.
     */
    public fun trackCarouselPageChange(id: String, trackingId: String, pageIndex: Int)

    /**
     * Track Carousel Dismiss
     *
     * @param id The carousel Id
     * @param trackingId The carousel trackingId
     * @param pageIndex The index of the page swiped on.
     * @param closeReason The type of closing
     * @param duration The duration of how long carousel was open. In milliseconds.
     */
    public fun trackCarouselDismiss(
        id: String,
        trackingId: String,
        pageIndex: Int,
        closeReason: CarouselCloseReason,
        duration: Long,
    )

    /**
     * is used to track the click of CTA of any marketing message
     *
     * @param trackingId The marketing message trackingId
     */
    public fun trackMarketingMessageClick(trackingId: String)

    /**
     * is used to track the dismissing of the marketing message
     *
     * @param trackingId The marketing message trackingId
     */
    public fun trackMarketingMessageDismiss(trackingId: String)

    /**
     * Called when the user opens a push notification
     *
     * @param type The notification type
     * @param campaignId The campaign id
     */
    public fun trackDidOpenPush(type: String?, campaignId: String?)

    /**
     * Called when a push notification is received
     *
     * @param type The notification type
     * @param campaignId The campaign id
     */
    public fun trackDidReceivePush(type: String, campaignId: String?)

    /**
     * This takes no parameters, so the event carries nothing beyond the fact that playback
     * happened.
     */
    public fun trackPodcastTrailerPlayed()

    /**
     * Tracks a change of a profile's status.
     *
     * @param enabled true -> activated, false -> deactivated
     */
    public fun trackChangeProfileStatus(
        profileType: String,
        triggerType: String,
        enabled: Boolean,
        profileId: String,
    )

    /**
     * Tracks the creation of a profile.
     *
     * @param sliderPosition the position of the slider
     */
    public fun trackCreateProfile(
        triggerType: String,
        profileType: String,
        sliderPosition: Int,
    )

    /**
     * Tracks the saved answers of a survey.
     *
     * @param answeredQuestion list of questions answered
     * @param surveyType type of survey
     */
    public fun trackSavedSurveyAnswers(
        answeredQuestion: List<AnsweredQuestion>,
        surveyType: SurveyType,
    )

    /**
     * Called when user navigates through settings menu.
     *
     * @param settingsMenuName name of the opened settings menu
     */
    public fun trackOpenSettingsMenu(settingsMenuName: String)

    /**
     * Called, When incoming calls get finished.
     *
     * @param lastStatusCode: type of the code call
     * @param duration: duration of incoming call
     */
    public fun trackIncomingCall(lastStatusCode: LastStatusCode, duration: Duration)

    /**
     * Called, When outgoing calls get finished.
     *
     * @param lastStatusCode: type of the code call
     * @param duration: duration of outgoing call
     */
    public fun trackOutgoingCall(lastStatusCode: LastStatusCode, duration: Duration)

    /**
     * Called, when the AVV of an organisation is shown
     * @param organisationId
     */
    public fun trackShowAvv(organisationId: String)

    /**
     * Called, when opening the avv sheet for an existing organisation.
     * @param organisationId
     */
    public fun trackOpenAcceptAvvSheet(organisationId: String)

    /**
     * Called, when user accepted AVV in avv sheet for existing organisation.
     * @param organisationId
     */
    public fun trackAcceptAvvForExistingOrganisations(organisationId: String)

    /**
     * Called, when the contingent is shown
     */
    public fun trackShowContingent()

    /**
     * Tracks an onboarding step
     */
    public fun trackOnboarding(step: OnboardingStep)

    /**
     * Called, when user confirms the upsell sheet to create a business account for their plus business account.
     */
    public fun trackBusinessAccountCreationForm()

    /**
     * Called, when user requests a small business company for their plus business account.
     */
    public fun trackStartSwitchToSmallBusiness()

    /**
     * Called, when user confirms a small business company for their plus business account.
     */
    public fun trackConfirmSmallBusinessAddress()

    /**
     * Called, when small business company is requested successfully.
     * @param organisationId
     */
    public fun trackConfirmSwitchToSmallBusiness(organisationId: String)

    /**
     * Called, when the call ai settings are opened.
     */
    public fun trackOpenAiSettings()

    /**
     * Called when the user opts in to call ai.
     * @param organisationId
     */
    public fun trackActivationOfCallAi(organisationId: String)

    /**
     * Called when the user opts out of call ai.
     * @param organisationId
     */
    public fun trackDeactivationOfCallAi(organisationId: String)

    /**
     * Called when user opens the content modal of a call ai entry.
     * @param callId
     */
    public fun trackOpenCallAiContent(callId: String)

    /**
     * Called when the user manually or automatically copies key points of an ai call result.
     * @param callId
     */
    public fun trackCopyCallAiContentKeypoints(callId: String)

    /**
     * Called when the user shares an ai summary.
     * @param callId
     */
    public fun trackShareCallAiResultKeypoints(callId: String)

    /**
     * Called when user swipes to delete for an ai summary.
     * @param callId
     */
    public fun trackDeleteCallAiResult(callId: String)

    /**
     * This takes no parameters. The event records only that phone permissions were revoked.
     */
    public fun trackUserHasRevokedPhonePermissions()

    /**
     * The chosen tier is passed as a UserTier, not a string, so only defined tiers can be
     * reported.
     */
    public fun trackOnboardingPricingPlanSwitch(pricingPlan: UserTier)

    /**
     * report when user taps custom CTA button on the plus expired info modal
     */
    public fun trackTouchCTAButtonOnPlusExpiredDialog()

    /**
     * Tracks that the plus expired dialog is shown
     */
    public fun trackShowPlusExpiredDialog()

    /**
     * Tracks that the app rating popup was shown
     */
    public fun trackAppRatingPopupDidShow()

    /**
     * Tracks the user's feedback choice in the app rating popup
     */
    public fun trackAppRatingPopupFeedbackChoice(clickedYes: Boolean)

    /**
     * This takes no flag, unlike trackAppRatingPopupFeedbackChoice, so it is a separate event from
     * the choice above.
     */
    public fun trackAppRatingPopupUserClickedYes()

    /**
     * This takes no parameters, unlike most business-account events here, which pass an
     * organisationId.
     */
    public fun trackManageBusinessAccountClicked()

    /** Called when the support FAQ is opened */
    public fun trackSupportFaqOpened()

    /** Called when support is contacted */
    public fun trackSupportContacted(supportType: SupportType)

    /** Track when user requests confirmation of account deletion */
    public fun trackRequestAccountDeletion()

    /*
     * Inbox Overview Events
     */

    /** Called by user by pressing on the call button from the inbox allowing call from swipe gesture on items */
    public fun trackInboxOverviewCall(source: InboxOverviewCallType)

    /** Called when the user deletes an item in the inbox overview */
    public fun trackInboxOverviewDelete(channelType: ChannelType)

    /** Called when the user dismisses deleting an item in the inbox overview */
    public fun trackInboxOverviewDeleteDismissed(channelType: ChannelType)

    /** Called when the user marks an inbox item as done or not done */
    public fun trackInboxMarkDone(isDone: Boolean, params: InboxMarkDoneParams, zeroInbox: Boolean)

    /*
     * Inbox Event Details Events
     */

    /** Called when the user plays a voicemail in the event details */
    public fun trackEventDetailsPlayVoicemail()

    /** Called when the user copies a voicemail in the event details */
    public fun trackEventDetailsCopyVoicemail()

    /** Called when the user copies an SMS in the event details */
    public fun trackEventDetailsCopySMS()

    /** Called when the user clicks the upsell button in the event details */
    public fun trackClickUpsellButtonEventDetails()

    /** Called when the user clicks the upsell button in the settings overview */
    public fun trackClickUpsellButtonSettingsOverview()

    /*
     * Inbox Event Detail Events
     */

    /** Called when the user plays a voicemail in the inbox details page */
    public fun trackInboxDetailsPlayVoicemail()

    /** Called by user by pressing on the call button from the inbox details page */
    public fun trackInboxDetailsCall(source: InboxDetailCallType)

    /** Emitted when the user opens the contact sheet from the inbox details page */
    public fun trackInboxDetailsOpenContactInfo()

    /** Emitted when the user copies the phone number from the inbox details page */
    public fun trackInboxDetailsCopyNumber()

    /**
     * Tracks that the user has changed the tab
     */
    public fun trackChangeTab(tab: Tab)

    /** Tracks that the phoneline has been selected */
    public fun trackSwitchChannel(hasOpenEvents: Boolean)

    /** Tracks that the announcement has been selected */
    public fun trackSwitchAnnouncement(announcement: String)

    /** Tracks that the ringing sound has been selected */
    public fun trackChangeRingingSound(ringtone: String)

    /** Tracks enabling or disabling the business opening hours of a channel */
    public fun trackEnableBusinessOpeningHours(enabled: Boolean, channelId: String)

    /** Called when business user enters the edit opening hours modal */
    public fun trackEditOpenHours()

    /** Tracks the creation of an announcement */
    public fun trackCreateAnnouncement(id: String, duration: Duration, type: String)

    /** Called when user replaces already created announcement file */
    public fun trackReplaceAnnouncementFile()

    /** Tracks a navigation via deeplink */
    public fun trackDeeplinkNavigation(path: String)

    /** Called when the call ai settings details are opened.
     * @param organisationId
     */
    public fun trackOpenAiSettingsDetails(organisationId: String)

    /**
     * Tracks that the user cancelled the account deletion
     */
    public fun trackCancelledAccountDeletion()

    /*
     * Tracking of contact interactions
     */

    /**
     * Tracking of contact interactions
     */
    public fun trackContactsTeamUpselling()

    /**
     * Tracking of contact interactions
     */
    public fun trackContactsJumpToInbox()

    /**
     * Tracking of contact interactions
     */
    public fun trackContactsOpenContactCard()

    /**
     * Tracking of contact interactions
     */
    public fun trackContactsCall(action: ContactsStartCallAction)

    /**
     *  Tracking of plus events
     */
    public fun trackPlus(event: PlusEvent, reason: String?)

    /**
     * Tracks the upselling in the channel switcher
     */
    public fun trackChannelSwitcherUpselling()

    /**
     * Tracking of native library loading failed
     */
    public fun trackNativePJSIPLibsNotLoadable()

    /**
     * Tracking of the samsung notification tutorial
     */
    public fun trackSamsungNotificationTutorial(action: SamsungNotificationTutorialInteraction)

    /** Called when the user opens an integration from the list or the search */
    public fun trackIntegrationListClicked(integrationName: String)

    /** Called when the user connects an integration */
    public fun trackIntegrationConnectClicked(integrationName: String)

    /** Called when the user disconnects an integration */
    public fun trackIntegrationDisconnectClicked(integrationName: String)

    /** Called when the user leaves the integration search */
    public fun trackIntegrationSearchCancelled(query: String)

    /** Called when the sheet to sign the DPA for a new small business opens */
    public fun trackInit()

    /** Called when the user opens the DPA link */
    public fun trackDpaLinkOpened()
}
