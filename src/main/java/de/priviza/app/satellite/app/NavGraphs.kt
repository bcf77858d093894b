/*
 * Declares the app's navigation tree as a fixed set of NavGraph values, each pairing a route
 * string with a start route, a list of destinations and, for the two container graphs, a list of
 * child graphs. Six leaf graphs hold the screen and bottom-sheet destinations. loggedInNavGraph
 * groups five of them, and root groups onboardingNavGraph and loggedInNavGraph. Following start
 * routes down from root gives root, then onboardingNavGraph, then OutcomeScreenDestination, so
 * onboarding is the default entry, while the logged-in branch opens at the inbox overview. Every
 * property is a val and nothing here reassigns them, so the tree is built once when the object is
 * first accessed.
 */
package de.priviza.app.satellite.app

import de.priviza.app.satellite.app.destinations.AccountDeletionScreenDestination
import de.priviza.app.satellite.app.destinations.AccountScreenDestination
import de.priviza.app.satellite.app.destinations.AddressScreenDestination
import de.priviza.app.satellite.app.destinations.AdvancedSettingsScreenDestination
import de.priviza.app.satellite.app.destinations.AiFeatureToggleScreenDestination
import de.priviza.app.satellite.app.destinations.AiFeaturesOverviewScreenDestination
import de.priviza.app.satellite.app.destinations.AnnouncementDetailScreenDestination
import de.priviza.app.satellite.app.destinations.AnnouncementListScreenDestination
import de.priviza.app.satellite.app.destinations.ApiKeyIntegrationDetailScreenDestination
import de.priviza.app.satellite.app.destinations.BetaScreenDestination
import de.priviza.app.satellite.app.destinations.BusinessChannelInviteMemberDialogBottomSheetDestination
import de.priviza.app.satellite.app.destinations.BusinessChannelOpeningHoursScreenDestination
import de.priviza.app.satellite.app.destinations.BusinessOnboardingScreenDestination
import de.priviza.app.satellite.app.destinations.CarouselBottomSheetDestination
import de.priviza.app.satellite.app.destinations.ChannelAnnouncementDetailsScreenDestination
import de.priviza.app.satellite.app.destinations.ChannelAnnouncementListScreenDestination
import de.priviza.app.satellite.app.destinations.ChannelsOverviewScreenDestination
import de.priviza.app.satellite.app.destinations.ConfirmAnnouncementDeletionBottomSheetDestination
import de.priviza.app.satellite.app.destinations.ConfirmConversationDeletionBottomSheetDestination
import de.priviza.app.satellite.app.destinations.ConfirmProfileDeletionBottomSheetDestination
import de.priviza.app.satellite.app.destinations.ContactNumberSelectionBottomSheetDestination
import de.priviza.app.satellite.app.destinations.ContactSearchScreenDestination
import de.priviza.app.satellite.app.destinations.ContactsScreenDestination
import de.priviza.app.satellite.app.destinations.DataCheckEditScreenDestination
import de.priviza.app.satellite.app.destinations.DataCheckScreenDestination
import de.priviza.app.satellite.app.destinations.DeferVerificationScreenDestination
import de.priviza.app.satellite.app.destinations.DeveloperOptionsScreenDestination
import de.priviza.app.satellite.app.destinations.DeviceNotSupportedScreenDestination
import de.priviza.app.satellite.app.destinations.DialpadScreenDestination
import de.priviza.app.satellite.app.destinations.EnterNameScreenDestination
import de.priviza.app.satellite.app.destinations.EventDetailsScreenDestination
import de.priviza.app.satellite.app.destinations.ExploreAppSheetDestination
import de.priviza.app.satellite.app.destinations.FeedbackScreenDestination
import de.priviza.app.satellite.app.destinations.InboxDetailsScreenDestination
import de.priviza.app.satellite.app.destinations.InboxOverviewScreenDestination
import de.priviza.app.satellite.app.destinations.IntegrationListScreenDestination
import de.priviza.app.satellite.app.destinations.IntegrationSearchScreenDestination
import de.priviza.app.satellite.app.destinations.LegacyChannelEditScreenDestination
import de.priviza.app.satellite.app.destinations.LetterSuccessScreenDestination
import de.priviza.app.satellite.app.destinations.LineSelectionBottomSheetDestination
import de.priviza.app.satellite.app.destinations.LoginScreenDestination
import de.priviza.app.satellite.app.destinations.OAuthIntegrationDetailScreenDestination
import de.priviza.app.satellite.app.destinations.OnboardingPermissionScreenDestination
import de.priviza.app.satellite.app.destinations.OutcomeScreenDestination
import de.priviza.app.satellite.app.destinations.PhoneNumberScreenDestination
import de.priviza.app.satellite.app.destinations.PlusBookingScreenDestination
import de.priviza.app.satellite.app.destinations.PlusInformationBottomSheetDestination
import de.priviza.app.satellite.app.destinations.PortingCompanyDataScreenDestination
import de.priviza.app.satellite.app.destinations.PortingConfirmationScreenDestination
import de.priviza.app.satellite.app.destinations.PortingDateScreenDestination
import de.priviza.app.satellite.app.destinations.PortingEditScreenDestination
import de.priviza.app.satellite.app.destinations.PortingHowToScreenDestination
import de.priviza.app.satellite.app.destinations.PortingPersonalDataScreenDestination
import de.priviza.app.satellite.app.destinations.PortingPhoneNumberScreenDestination
import de.priviza.app.satellite.app.destinations.PortingProviderSelectionScreenDestination
import de.priviza.app.satellite.app.destinations.PortingSummaryScreenDestination
import de.priviza.app.satellite.app.destinations.ProfileListScreenDestination
import de.priviza.app.satellite.app.destinations.RingtoneSettingsScreenDestination
import de.priviza.app.satellite.app.destinations.SatelliteChannelDetailScreenDestination
import de.priviza.app.satellite.app.destinations.SendLogsBottomSheetDestination
import de.priviza.app.satellite.app.destinations.SetUpEmailPasswordScreenDestination
import de.priviza.app.satellite.app.destinations.SettingsOverviewScreenDestination
import de.priviza.app.satellite.app.destinations.SignAvvForOrganisationScreenDestination
import de.priviza.app.satellite.app.destinations.SignAvvForSmallBusinessScreenDestination
import de.priviza.app.satellite.app.destinations.PrivizaChannelDetailsScreenDestination
import de.priviza.app.satellite.app.destinations.StartAnnouncementWizardBottomSheetDestination
import de.priviza.app.satellite.app.destinations.SupportScreenDestination
import de.priviza.app.satellite.app.destinations.SurveyScreenDestination
import de.priviza.app.satellite.app.destinations.TelephonySettingsScreenDestination
import de.priviza.app.satellite.app.destinations.TermsAndConditionsBottomSheetDestination
import de.priviza.app.satellite.app.destinations.UpgradeToBusinessScreenDestination
import de.priviza.app.satellite.app.destinations.UserSwitchInfoBottomSheetDestination
import de.priviza.app.satellite.app.destinations.UserSwitchScreenDestination

/**
 * Properties initialize in declaration order, top to bottom, so each container graph has to stay
 * below the graphs it nests. If root or loggedInNavGraph were moved above one of its children, its
 * initializer would read that child before it is set. Summed over all graphs, the destination
 * lists hold 73 entries, matching the 73 imported destinations one to one, so each destination is
 * registered in exactly one graph.
 */
object NavGraphs {

    /**
     * Inbox graph with six entries. Its startRoute, InboxOverviewScreenDestination, also appears
     * in its own destinations list. Each graph in this object keeps its start route among its own
     * destinations or nested graphs, so keep that pattern when changing a start route. The
     * conversation-deletion confirmation sheet, the explore-app sheet and the carousel sheet are
     * registered here and in no other graph.
     */
    val inboxNavGraph = NavGraph(
        route = "InboxNavGraph",
        startRoute = InboxOverviewScreenDestination,
        destinations = listOf(
            InboxDetailsScreenDestination,
            EventDetailsScreenDestination,
            ConfirmConversationDeletionBottomSheetDestination,
            InboxOverviewScreenDestination,
            ExploreAppSheetDestination,
            CarouselBottomSheetDestination,
        ),
    )

    /**
     * Contacts graph with three entries, starting at ContactsScreenDestination, which is also
     * listed. The number-selection sheet and the contact search screen are registered only here.
     * Any flow outside this graph that shows them would need this graph's route or its own
     * registration of them.
     */
    val contactsNavGraph = NavGraph(
        route = "ContactsNavGraph",
        startRoute = ContactsScreenDestination,
        destinations = listOf(
            ContactsScreenDestination,
            ContactNumberSelectionBottomSheetDestination,
            ContactSearchScreenDestination,
        ),
    )

    /**
     * Dialpad graph, the smallest at two entries. It starts at DialpadScreenDestination.
     * LineSelectionBottomSheetDestination belongs to this graph alone, not to contacts or inbox.
     */
    val dialpadNavGraph = NavGraph(
        route = "DialpadNavGraph",
        startRoute = DialpadScreenDestination,
        destinations = listOf(
            LineSelectionBottomSheetDestination,
            DialpadScreenDestination,
        ),
    )

    /**
     * Settings graph, the largest at 35 entries, starting at SettingsOverviewScreenDestination,
     * which sits partway down the list. Besides the general settings screens, it holds the account
     * and account-deletion screens, channel details, AI feature toggles, AVV signing,
     * announcements and their confirmation sheets, profiles, business-channel screens, and the
     * API-key and OAuth integration screens. Those all share this single graph rather than forming
     * nested sub-graphs.
     */
    val settingsNavGraph = NavGraph(
        route = "SettingsNavGraph",
        startRoute = SettingsOverviewScreenDestination,
        destinations = listOf(
            AdvancedSettingsScreenDestination,
            LegacyChannelEditScreenDestination,
            FeedbackScreenDestination,
            SupportScreenDestination,
            DeveloperOptionsScreenDestination,
            AccountDeletionScreenDestination,
            PlusBookingScreenDestination,
            PlusInformationBottomSheetDestination,
            AccountScreenDestination,
            ChannelsOverviewScreenDestination,
            PrivizaChannelDetailsScreenDestination,
            SatelliteChannelDetailScreenDestination,
            AiFeatureToggleScreenDestination,
            AiFeaturesOverviewScreenDestination,
            SignAvvForOrganisationScreenDestination,
            SignAvvForSmallBusinessScreenDestination,
            UpgradeToBusinessScreenDestination,
            SettingsOverviewScreenDestination,
            TelephonySettingsScreenDestination,
            AnnouncementListScreenDestination,
            AnnouncementDetailScreenDestination,
            ConfirmAnnouncementDeletionBottomSheetDestination,
            StartAnnouncementWizardBottomSheetDestination,
            RingtoneSettingsScreenDestination,
            ConfirmProfileDeletionBottomSheetDestination,
            ProfileListScreenDestination,
            ChannelAnnouncementDetailsScreenDestination,
            ChannelAnnouncementListScreenDestination,
            BusinessChannelInviteMemberDialogBottomSheetDestination,
            BusinessChannelOpeningHoursScreenDestination,
            BetaScreenDestination,
            IntegrationListScreenDestination,
            IntegrationSearchScreenDestination,
            ApiKeyIntegrationDetailScreenDestination,
            OAuthIntegrationDetailScreenDestination,
        ),
    )

    /**
     * Porting graph with nine entries, starting at PortingHowToScreenDestination. It is not nested
     * directly in root; it appears only in loggedInNavGraph's nestedNavGraphs. That makes it a
     * sibling of the tab-like graphs under the logged-in branch, not part of onboarding.
     */
    val portingNavGraph = NavGraph(
        route = "PortingNavGraph",
        startRoute = PortingHowToScreenDestination,
        destinations = listOf(
            PortingPersonalDataScreenDestination,
            PortingEditScreenDestination,
            PortingPhoneNumberScreenDestination,
            PortingConfirmationScreenDestination,
            PortingDateScreenDestination,
            PortingSummaryScreenDestination,
            PortingProviderSelectionScreenDestination,
            PortingHowToScreenDestination,
            PortingCompanyDataScreenDestination,
        ),
    )

    /**
     * Logged-in container graph. Its startRoute is a graph, not a destination: entering it goes to
     * inboxNavGraph, whose own start is InboxOverviewScreenDestination, a two-step resolution.
     * inboxNavGraph therefore appears both as startRoute and in nestedNavGraphs.
     * DeviceNotSupportedScreenDestination is its only direct destination, sitting beside the five
     * nested graphs rather than inside one of them.
     */
    val loggedInNavGraph = NavGraph(
        route = "LoggedInNavGraph",
        startRoute = inboxNavGraph,
        destinations = listOf(
            DeviceNotSupportedScreenDestination,
        ),
        nestedNavGraphs = listOf(
            inboxNavGraph,
            contactsNavGraph,
            dialpadNavGraph,
            settingsNavGraph,
            portingNavGraph,
        ),
    )

    /**
     * Onboarding graph with seventeen entries, starting at OutcomeScreenDestination. Login, phone
     * number, name, address, email and password setup, permissions, data checks, survey, user
     * switching and business onboarding all sit in this one flat list. It is a direct child of
     * root and the target of root's startRoute.
     */
    val onboardingNavGraph = NavGraph(
        route = "OnboardingNavGraph",
        startRoute = OutcomeScreenDestination,
        destinations = listOf(
            SendLogsBottomSheetDestination,
            AddressScreenDestination,
            EnterNameScreenDestination,
            SetUpEmailPasswordScreenDestination,
            OutcomeScreenDestination,
            UserSwitchInfoBottomSheetDestination,
            UserSwitchScreenDestination,
            OnboardingPermissionScreenDestination,
            SurveyScreenDestination,
            DeferVerificationScreenDestination,
            LetterSuccessScreenDestination,
            DataCheckScreenDestination,
            DataCheckEditScreenDestination,
            TermsAndConditionsBottomSheetDestination,
            LoginScreenDestination,
            PhoneNumberScreenDestination,
            BusinessOnboardingScreenDestination,
        ),
    )

    /**
     * Root container. Its empty destinations list means every screen in the app lives in one of
     * the nested graphs below it, never at the top level. Its start resolves through
     * onboardingNavGraph to OutcomeScreenDestination. It references both children, so it must stay
     * the last property declared.
     */
    val root = NavGraph(
        route = "root",
        startRoute = onboardingNavGraph,
        destinations = emptyList(),
        nestedNavGraphs = listOf(
            onboardingNavGraph,
            loggedInNavGraph,
        ),
    )
}
