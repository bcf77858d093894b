/*
 * Builds the Koin dependency graph for the app's screens. getKoinMainModule registers view models,
 * repositories, services and logging, and the two smaller modules each supply implementations of
 * the same three interfaces. Most view models are built by constructor reference and resolve every
 * argument by type. The hand-written definitions cover arguments that need a qualifier (a
 * Dispatcher constant, "channelDb" or a Channel* name) or that come from the caller's
 * parametersOf. Channel-specific objects are chained: a definition destructures a channel id and
 * forwards it through parametersOf to channel-scoped repositories and the ChannelDetailsService
 * factory. Lifetimes follow the keyword: a single is shared for the container's life, a factory
 * returns a new object per lookup, and a viewModel is tied to the owner that requests it.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.app.MainScreenViewModel
import de.priviza.app.satellite.app.NavigationCommandRepository
import de.priviza.app.satellite.app.contacts.ContactSearchScreenViewModel
import de.priviza.app.satellite.app.contacts.ContactsViewModel
import de.priviza.app.satellite.app.dialpad.DialViewModel
import de.priviza.app.satellite.app.dialpad.LineSelectionBottomSheetViewModel
import de.priviza.app.satellite.app.inbox.details.InboxDetailsViewModel
import de.priviza.app.satellite.app.inbox.details.event.EventDetailsScreenViewModel
import de.priviza.app.satellite.app.inbox.overview.InboxOverviewViewModel
import de.priviza.app.satellite.app.onboarding.OnboardingViewModel
import de.priviza.app.satellite.app.onboarding.address.AddressScreenViewModel
import de.priviza.app.satellite.app.onboarding.business.BusinessOnboardingViewModel
import de.priviza.app.satellite.app.onboarding.dataCheck.DataCheckScreenViewModel
import de.priviza.app.satellite.app.onboarding.login.LoginScreenViewModel
import de.priviza.app.satellite.app.onboarding.outcome.OutcomeViewModel
import de.priviza.app.satellite.app.onboarding.permission.PermissionViewModel
import de.priviza.app.satellite.app.onboarding.permission.SamsungNotificationTutorialViewModel
import de.priviza.app.satellite.app.onboarding.phoneNumber.PhoneNumberViewModel
import de.priviza.app.satellite.app.onboarding.registration.EnterNameViewModel
import de.priviza.app.satellite.app.onboarding.registration.SetUpEmailPasswordViewModel
import de.priviza.app.satellite.app.onboarding.survey.SurveyScreenViewModel
import de.priviza.app.satellite.app.onboarding.userSwitch.UserSwitchViewModel
import de.priviza.app.satellite.app.onboarding.userSwitch.panel.BusinessUserPanelViewModel
import de.priviza.app.satellite.app.onboarding.verification.DeferVerificationScreenViewModel
import de.priviza.app.satellite.app.onboarding.verification.LetterSuccessScreenViewModel
import de.priviza.app.satellite.app.settings.account.AccountDeletionScreenViewModel
import de.priviza.app.satellite.app.settings.account.AccountScreenViewModel
import de.priviza.app.satellite.app.settings.account.BotcastListItemViewModel
import de.priviza.app.satellite.app.settings.account.satellitePlus.PlusBookingScreenViewModel
import de.priviza.app.satellite.app.settings.aiFeatures.AiFeaturesViewModel
import de.priviza.app.satellite.app.settings.aiFeatures.featureToggle.AiFeatureToggleViewModel
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForOrganisationViewModel
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForSmallBusinessViewModel
import de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness.UpgradeToBusinessViewModel
import de.priviza.app.satellite.app.settings.beta.BetaScreenViewModel
import de.priviza.app.satellite.app.settings.business.BusinessChannelListViewModel
import de.priviza.app.satellite.app.settings.business.edit.BusinessChannelEditInviteMemberViewModel
import de.priviza.app.satellite.app.settings.business.edit.BusinessChannelEditRemoveMemberViewmodel
import de.priviza.app.satellite.app.settings.business.edit.openingHours.BusinessChannelOpeningHoursViewModel
import de.priviza.app.satellite.app.settings.channels.ChannelsOverviewViewModel
import de.priviza.app.satellite.app.settings.channels.SatelliteChannelDetailViewModel
import de.priviza.app.satellite.app.settings.channels.PrivizaChannelDetailViewModel
import de.priviza.app.satellite.app.settings.design.AdvancedSettingsScreenViewModel
import de.priviza.app.satellite.app.settings.developerOptions.DeveloperOptionsViewModel
import de.priviza.app.satellite.app.settings.feedback.FeedbackViewModel
import de.priviza.app.satellite.app.settings.integrations.ApiKeyIntegrationDetailStateMachine
import de.priviza.app.satellite.app.settings.integrations.ApiKeyIntegrationDetailViewModel
import de.priviza.app.satellite.app.settings.integrations.IntegrationListViewModel
import de.priviza.app.satellite.app.settings.integrations.IntegrationSearchViewModel
import de.priviza.app.satellite.app.settings.integrations.OAuthIntegrationDetailStateMachine
import de.priviza.app.satellite.app.settings.integrations.OAuthIntegrationDetailViewModel
import de.priviza.app.satellite.app.settings.legacyChannels.LegacyChannelEditViewModel
import de.priviza.app.satellite.app.settings.legacyChannels.LegacyChannelListViewModel
import de.priviza.app.satellite.app.settings.overview.SettingsOverviewScreenViewModel
import de.priviza.app.satellite.app.settings.porting.PortingCompanyDataViewModel
import de.priviza.app.satellite.app.settings.porting.PortingDateViewModel
import de.priviza.app.satellite.app.settings.porting.PortingPersonalDataScreenViewModel
import de.priviza.app.satellite.app.settings.porting.PortingPhoneNumberViewModel
import de.priviza.app.satellite.app.settings.porting.PortingProviderSelectionViewModel
import de.priviza.app.satellite.app.settings.porting.PortingSummaryViewModel
import de.priviza.app.satellite.app.settings.support.SupportScreenViewModel
import de.priviza.app.satellite.app.settings.telephony.TelephonySettingsViewModel
import de.priviza.app.satellite.app.settings.telephony.profiles.ProfileListViewModel
import de.priviza.app.satellite.app.settings.telephony.ringtone.RingtonePlayerImpl
import de.priviza.app.satellite.app.settings.telephony.ringtone.RingtoneSettingsViewModel
import de.priviza.app.satellite.app.ui.banderole.BanderoleViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.LetterVerificationCodeDialogViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.SendLetterDialogViewModel
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManagerImpl
import de.priviza.app.satellite.app.ui.dialog.sheets.CarouselBottomSheetViewModel
import de.priviza.app.satellite.app.ui.dialog.sheets.ExploreAppSheetViewModel
import de.priviza.app.satellite.app.ui.sendlogs.SendLogsViewModel
import de.priviza.app.satellite.buildconfig.BuildConfigurationImpl
import de.priviza.app.satellite.call.ringing.RingingViewModel
import de.priviza.app.satellite.chat.ChatViewModel
import de.priviza.app.satellite.client.firebase.LoginNecessaryNotificationManager
import de.priviza.app.satellite.client.logging.SQLiteTree
import de.priviza.app.satellite.client.zendesk.ZendeskClient
import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.domain.buildconfig.contract.BuildConfiguration
import de.priviza.app.satellite.core.domain.call.usecase.GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.diagnostic.log.contract.LogStorageDataSource
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.usecase.MarkInboxEventsAsViewedUseCase
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.usecase.RemoveOrganisationChannelMemberUseCase
import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePlayer
import de.priviza.app.satellite.login.LoginViewModel
import de.priviza.app.satellite.main.MainActivityViewModel
import de.priviza.app.satellite.main.ShakeDetector
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.DefaultReachabilityRepositorySatelliteImpl
import de.priviza.app.satellite.repository.DefaultReachabilityRepositoryPrivizaImpl
import de.priviza.app.satellite.repository.business.BusinessAccountRepository
import de.priviza.app.satellite.repository.business.BusinessChannelReachabilityRepository
import de.priviza.app.satellite.repository.channel.ChannelDataRepository
import de.priviza.app.satellite.repository.channel.ChannelOperationsRepository
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import de.priviza.app.satellite.repository.system.FirstAnniversaryNotificationRepository
import de.priviza.app.satellite.repository.system.FirstAnniversaryNotificationRepositorySatelliteImpl
import de.priviza.app.satellite.repository.system.FirstAnniversaryNotificationRepositoryPrivizaImpl
import de.priviza.app.satellite.repository.telephony.CallRatingStorageRepository
import de.priviza.app.satellite.repository.telephony.LastCallIdRepository
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import de.priviza.app.satellite.services.CallRatingService
import de.priviza.app.satellite.services.ChannelDetailsService
import de.priviza.app.satellite.settings.announcement.AnnouncementDetailsViewModel
import de.priviza.app.satellite.settings.announcement.AnnouncementListViewModel
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementTextToSpeechViewModel
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementUploadAudioFileViewModel
import de.priviza.app.satellite.settings.announcement.wizard.RecordAnnouncementViewModel
import de.priviza.app.satellite.settings.profiles.ManualProfileViewModel
import de.priviza.app.satellite.settings.profiles.ProfileAnnouncementViewModel
import de.priviza.app.satellite.settings.profiles.RingtoneProfileViewModel
import de.priviza.app.satellite.settings.profiles.TimeBasedProfileViewModel
import de.priviza.app.satellite.settings.submenus.business.create.AddChannelActivityState
import de.priviza.app.satellite.settings.submenus.business.create.AddChannelActivityViewModel
import de.priviza.app.satellite.settings.submenus.smsfeedback.SmsFeedbackRepository
import de.priviza.app.satellite.settings.submenus.smsfeedback.SmsFeedbackViewModel
import de.priviza.app.satellite.telephony.sip.SatelliteSipHeaderManager
import de.priviza.app.satellite.telephony.sip.SipHeaderManager
import de.priviza.app.satellite.telephony.sip.PrivizaSipHeaderManager
import de.priviza.app.satellite.update.UpdateViewModel
import de.priviza.app.satellite.verification.LetterVerificationViewModel
import de.priviza.app.satellite.rocketlaunch.RocketLaunchViewModel
import de.priviza.app.satellite.onboarding.OnboardingViewModel as LegacyOnboardingViewModel
import de.priviza.app.satellite.util.SatelliteLogger
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Definitions are only recorded when the module is built; nothing is constructed until an instance
 * is requested, and a single is created on its first lookup.
 */
fun getKoinMainModule() = module {
    // Registered under both SatelliteLogger and Logger, so a lookup by either type returns this
    // one shared instance.
    singleOf(::SatelliteLogger) bind Logger::class
    // A hand-written lambda instead of viewModelOf, because viewModelOf resolves each constructor
    // argument with a plain get() and cannot apply the dispatcher qualifier.
    viewModel {
        // usernamePrefill uses getOrNull, so callers may request this view model
        // without parameters and the value is then null. Any dispatcher is resolved by its
        // Dispatcher qualifier; an unqualified get() would not match the named definitions.
        LoginScreenViewModel(
            configurationDataSource = get(),
            tracking = get(),
            loginUseCase = get(),
            usernamePrefill = it.getOrNull(),
            remoteConfigDataSource = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
            loginPreferencesDataSource = get(),
            journal = get(),
        )
    }
    // viewModelOf resolves every constructor argument by type without a qualifier, so each
    // argument type of these view models needs an unqualified definition in a loaded module; a
    // missing one fails only when the view model is first requested.
    viewModelOf(::SurveyScreenViewModel)
    // One DialogManagerImpl serves every DialogManager lookup, so all consumers share the same
    // manager and any state it keeps.
    singleOf(::DialogManagerImpl) bind DialogManager::class
    // Most collaborators are plain type lookups, applicationContext included; only
    // defaultDispatcher needs the Dispatcher.DEFAULT qualifier, and that is why this definition is
    // written out.
    viewModel {
        MainActivityViewModel(
            notifier = get(),
            contingentDataSource = get(),
            configurationDataSource = get(),
            firstAnniversaryNotificationRepository = get(),
            tracking = get(),
            appEnvironment = get(),
            appUpdateRepository = get(),
            businessAccountRepository = get(),
            logger = get(),
            hasDefaultChannelOpenTasksUseCase = get(),
            getDefaultChannelUseCase = get(),
            setDefaultChannelUseCase = get(),
            getChannelsForDrawerUseCase = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
            isBusinessUserUseCase = get(),
            featureToggleDataSource = get(),
            navigationCommandRepository = get(),
            applicationContext = get(),
            userAccountInformationDataSource = get(),
            getEventCountForChannelUseCase = get(),
            subscribeEventCountsForDrawerUseCase = get(),
            getEventCountAllChannelsButActiveUseCase = get(),
        )
    }

    // A single ShakeDetector for the whole container, created on first request and shared by all
    // consumers.
    singleOf(::ShakeDetector)
    // Only three arguments, written out because defaultDispatcher needs the Dispatcher.DEFAULT
    // qualifier.
    viewModel {
        MainScreenViewModel(
            getLoginInformationUseCase = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
            loginModuleLoader = get(),
        )
    }
    // Single, so the repository is one shared instance for every consumer that resolves it by
    // type.
    singleOf(::NavigationCommandRepository)
    viewModelOf(::BanderoleViewModel)

    viewModelOf(::DialViewModel)
    viewModelOf(::LineSelectionBottomSheetViewModel)
    viewModelOf(::InboxOverviewViewModel)
    // Written out to resolve defaultDispatcher by the Dispatcher.DEFAULT qualifier; the other five
    // arguments are plain type lookups.
    viewModel {
        ContactsViewModel(
            getSortedContactListUseCase = get(),
            permissionDataSource = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
            trackingService = get(),
            telephonyInteractor = get(),
            getLoginInformationUseCase = get(),
        )
    }
    viewModelOf(::ContactSearchScreenViewModel)
    viewModelOf(::ExploreAppSheetViewModel)
    viewModel {
        // id uses it.get() and is required; requesting this view model without it throws.
        // trackingId is optional and may be omitted by the caller.
        CarouselBottomSheetViewModel(
            carouselDataSource = get(),
            mixpanelTracking = get(),
            id = it.get(),
            trackingId = it.getOrNull(),
            applicationScope = get(),
            carouselViewTracker = get(),
            logger = get(),
        )
    }
    viewModelOf(::LetterVerificationCodeDialogViewModel)
    viewModelOf(::UpgradeToBusinessViewModel)
    viewModel {
        // eventNavigationArgs must be supplied through parametersOf by the caller. The explicit type
        // argument on the last get makes Koin look up the MarkInboxEventsAsViewedUseCase
        // definition rather than relying on inference from the parameter's declared type.
        InboxDetailsViewModel(
            logger = get(),
            eventNavigationArgs = it.get(),
            getEventsForInboxDetailsUseCase = get(),
            contactRepository = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
            telephonyInteractor = get(),
            prepareAndPlayVoicemailUseCase = get(),
            getDefaultChannelUseCase = get(),
            setInboxEventsForCallerAsDone = get(),
            setInboxEventForCallerIdAsOpenUseCase = get(),
            tracking = get(),
            applicationScope = get(),
            markInboxEventsAsViewedUseCase = get<MarkInboxEventsAsViewedUseCase>(),
        )
    }
    viewModel {
        // Both eventNavigationArgs and the InboxEventId come from the caller's parametersOf; it.get()
        // throws if a value is missing, unlike getOrNull.
        EventDetailsScreenViewModel(
            logger = get(),
            eventNavigationArgs = it.get(),
            eventId = it.get<InboxEventId>().id,
            getEventForEventDetailsUseCase = get(),
            getDefaultChannelUseCase = get(),
            contactRepository = get(),
            inboxDetailDateTimeFormatter = get(),
            prepareAndPlayVoicemailUseCase = get(),
            featureToggleDataSource = get(),
            inboxEventDataSource = get(),
            tracking = get(),
            isBusinessUserUseCase = get(),
        )
    }
    viewModel {
        AccountDeletionScreenViewModel(
            userAccountInformationDataSource = get(),
            logOutUseCase = get(),
            accountDeletionRepository = get(),
            callableFunctions = get(),
            mixpanel = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
            logger = get(),
        )
    }

    viewModelOf(::PlusBookingScreenViewModel)
    viewModelOf(::RingingViewModel)
    // The only view model in this module whose dispatcher is resolved with Dispatcher.IO; every
    // other hand-written view model here takes the Dispatcher.DEFAULT one.
    viewModel {
        DeveloperOptionsViewModel(
            app = get(),
            carouselDataSource = get(),
            getLoginInformationUseCase = get(),
            userAccountInformationDataSource = get(),
            appEnvironment = get(),
            phoneAccountRepository = get(),
            carouselViewTracker = get(),
            telephonyFeatureRepository = get(),
            logOutUseCase = get(),
            logger = get(),
            diagnosticsDatabase = get(),
            ioDispatcher = get(named(Dispatcher.IO)),
            packageDiagnosticsDataUseCase = get(),
            applicationScope = get(),
            onboardingStateRepository = get(),
            userDialogAcknowledgementDataSource = get(),
        )
    }

    // Default variant: requested without a qualifier, it resolves the announcement repositories
    // and upload interactor by type, without the channel qualifiers that the named variant below
    // uses.
    viewModelOf(::RecordAnnouncementViewModel)
    // Channel variant, requested with named("ChannelRecordAnnouncementViewModel") and the channel
    // id as first parameter. The id is forwarded unchanged to three qualified lookups, so
    // ChannelAnnouncementRepository, ChannelAnnouncementSettingsRepository and
    // ChannelAnnouncementUploadInteractor all receive the same id. The audio, tracking and logger
    // collaborators stay unqualified.
    viewModel(named("ChannelRecordAnnouncementViewModel")) { (channelId: String) ->
        RecordAnnouncementViewModel(
            app = get(),
            audioManager = get(),
            announcementRepository = get(named("ChannelAnnouncementRepository")) { parametersOf(channelId) },
            announcementSettingsRepository = get(named("ChannelAnnouncementSettingsRepository")) { parametersOf(channelId) },
            announcementUploadInteractor = get(named("ChannelAnnouncementUploadInteractor")) { parametersOf(channelId) },
            satelliteAudioPlayer = get(),
            tracking = get(),
            logger = get(),
        )
    }

    viewModel {
        // comingFromOnboarding, onDismiss and sendVerification all come from the caller's
        // parametersOf and are required. Keep the order of values at the call site in step with
        // this list.
        PermissionViewModel(
            permissionDataSource = get(),
            tracking = get(),
            onboardingStateRepository = get(),
            comingFromOnboarding = it.get(),
            onDismiss = it.get(),
            sendVerification = it.get(),
            finishOnboardingUseCase = get(),
            logger = get(),
            requestVerificationLetterUseCase = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
        )
    }
    viewModelOf(::PhoneNumberViewModel)

    viewModelOf(::ChatViewModel)

    // Unqualified announcement list. The repositories are resolved by type. The
    // ChannelDetailsService factory destructures a String parameter, so one is always supplied
    // here even without a caller's channel id.
    viewModel {
        AnnouncementListViewModel(
            announcementRepository = get(),
            announcementSettingsRepository = get(),
            userAccountInformationDataSource = get(),
            channelDetailsService = get { parametersOf("") },
            logger = get(),
        )
    }
    // Same pattern as the list above: the repository is unqualified, and a String parameter is
    // still supplied because the ChannelDetailsService factory destructures one.
    viewModel {
        AnnouncementDetailsViewModel(
            app = get(),
            announcementRepository = get(),
            tracking = get(),
            channelDetailsService = get { parametersOf("") },
            logger = get(),
            audioPlayer = get(),
        )
    }
    // Channel-scoped list. The caller's channel id feeds both qualified repositories and the
    // ChannelDetailsService factory, so all three refer to the same channel.
    // userAccountInformationDataSource and logger stay shared type lookups.
    viewModel(named("ChannelAnnouncementListViewModel")) { (channelId: String) ->
        AnnouncementListViewModel(
            announcementRepository = get(named("ChannelAnnouncementRepository")) { parametersOf(channelId) },
            announcementSettingsRepository = get(named("ChannelAnnouncementSettingsRepository")) { parametersOf(channelId) },
            userAccountInformationDataSource = get(),
            channelDetailsService = get { parametersOf(channelId) },
            logger = get(),
        )
    }
    // Details counterpart of the channel list. The repository and ChannelDetailsService both get
    // the destructured channel id, and the other four arguments resolve by type.
    viewModel(named("ChannelAnnouncementDetailsViewModel")) { (channelId: String) ->
        AnnouncementDetailsViewModel(
            app = get(),
            announcementRepository = get(named("ChannelAnnouncementRepository")) { parametersOf(channelId) },
            tracking = get(),
            channelDetailsService = get { parametersOf(channelId) },
            logger = get(),
            audioPlayer = get(),
        )
    }
    viewModelOf(::TelephonySettingsViewModel)

    viewModelOf(::AnnouncementUploadAudioFileViewModel)
    // Channel variant of the upload screen; a caller that omits the qualifier gets the unqualified
    // definition above, not this one.
    viewModel(named("ChannelAnnouncementUploadAudioFileViewModel")) { (channelId: String) ->
        AnnouncementUploadAudioFileViewModel(
            app = get(),
            announcementRepository = get(named("ChannelAnnouncementRepository")) { parametersOf(channelId) },
            announcementSettingsRepository = get(named("ChannelAnnouncementSettingsRepository")) { parametersOf(channelId) },
            announcementUploadInteractor = get(named("ChannelAnnouncementUploadInteractor")) { parametersOf(channelId) },
            audioPlayer = get(),
            tracking = get(),
            logger = get(),
        )
    }
    // Unqualified counterpart of the channel text-to-speech definition that follows.
    viewModelOf(::AnnouncementTextToSpeechViewModel)
    // Same channel wiring as the other named announcement variants; callableFunctions,
    // applicationContext and announcementTextToSpeechTextRepository are not channel specific.
    viewModel(named("ChannelAnnouncementTextToSpeechViewModel")) { (channelId: String) ->
        AnnouncementTextToSpeechViewModel(
            callableFunctions = get(),
            applicationContext = get(),
            announcementRepository = get(named("ChannelAnnouncementRepository")) { parametersOf(channelId) },
            announcementSettingsRepository = get(named("ChannelAnnouncementSettingsRepository")) { parametersOf(channelId) },
            announcementUploadInteractor = get(named("ChannelAnnouncementUploadInteractor")) { parametersOf(channelId) },
            satelliteAudioPlayer = get(),
            tracking = get(),
            announcementTextToSpeechTextRepository = get(),
            logger = get(),
        )
    }

    viewModelOf(::ManualProfileViewModel)
    viewModelOf(::TimeBasedProfileViewModel)
    viewModelOf(::ProfileListViewModel)
    viewModelOf(::RingtoneSettingsViewModel)
    viewModelOf(::RingtoneProfileViewModel)
    viewModelOf(::ProfileAnnouncementViewModel)
    viewModelOf(::SettingsOverviewScreenViewModel)
    viewModelOf(::AccountScreenViewModel)
    viewModelOf(::AdvancedSettingsScreenViewModel)
    viewModelOf(::BotcastListItemViewModel)
    viewModelOf(::AiFeaturesViewModel)
    // organisationId and organisationType both come from the caller's parameters. The explicit
    // OrganisationId type argument fixes the parameter type looked up for the first of them. The
    // remaining arguments resolve from the container.
    viewModel {
        SignAvvForOrganisationViewModel(
            trackingService = get(),
            logger = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
            acceptAvvUseCase = get(),
            organisationId = it.get<OrganisationId>(),
            organisationType = it.get(),
            application = get(),
        )
    }
    // smallBusinessInfo is the only caller-supplied value; requesting this view model without it
    // fails when it.get() runs.
    viewModel {
        SignAvvForSmallBusinessViewModel(
            trackingService = get(),
            logger = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
            acceptAvvUseCase = get(),
            smallBusinessInfo = it.get(),
            application = get(),
        )
    }
    // Takes the same two caller-supplied values as SignAvvForOrganisationViewModel, the
    // organisation id and type. Unlike that definition, it needs no dispatcher.
    viewModel {
        AiFeatureToggleViewModel(
            organisationId = it.get<OrganisationId>(),
            organisationType = it.get(),
            trackingService = get(),
            logger = get(),
            toggleCallAiFeatureUseCase = get(),
        )
    }

    // The caller passes the channel id as the first parameter. It goes to the view model directly
    // and to two factories, so the reachability repository and the channel details service are
    // created fresh for this view model with the same id.
    viewModel { (channelId: String) ->
        BusinessChannelOpeningHoursViewModel(
            businessChannelReachabilityRepository = get { parametersOf(channelId) },
            channelDetailsService = get { parametersOf(channelId) },
            mixpanelTracking = get(),
            channelId = channelId,
            logger = get(),
        )
    }
    viewModelOf(::AddChannelActivityViewModel)
    // Parameters are read by position: index 0 is the organisation id, index 1 the channel id.
    // Callers must pass them to parametersOf in that order.
    viewModel {
        BusinessChannelEditInviteMemberViewModel(
            organisationId = it[0],
            channelId = it[1],
            inviteOrganisationChannelMemberUseCase = get(),
            logger = get(),
        )
    }
    // Same positional contract as the invite view model: organisation id first, channel id second.
    viewModel {
        BusinessChannelEditRemoveMemberViewmodel(
            organisationId = it[0],
            channelId = it[1],
            removeOrganisationChannelMemberUseCase = get(),
            logger = get(),
        )
    }

    viewModelOf(::SupportScreenViewModel)
    // Zendesk ticket lists are opened from the beta screen and the legacy channel list.
    singleOf(::ZendeskClient)
    viewModelOf(::BetaScreenViewModel)
    // zendeskClient resolves to the single ZendeskClient registered above, so this view model uses
    // the same client as every other consumer in the container.
    viewModel {
        LegacyChannelListViewModel(
            app = get(),
            zendeskClient = get(),
            channelDataRepository = get(),
            logger = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
        )
    }
    viewModelOf(::BusinessChannelListViewModel)
    // Single, so every consumer that resolves SmsFeedbackRepository gets the same instance.
    singleOf(::SmsFeedbackRepository)
    viewModelOf(::SmsFeedbackViewModel)

    // Integrations. The detail screens pass the IntegrationName through parametersOf; it is handed
    // on to the state machine, which is built anew for each view model.
    viewModelOf(::IntegrationListViewModel)
    viewModelOf(::IntegrationSearchViewModel)
    factoryOf(::ApiKeyIntegrationDetailStateMachine)
    factoryOf(::OAuthIntegrationDetailStateMachine)
    // The IntegrationName is destructured from the first caller parameter and passed straight on
    // to the factory lookup. Which definition that lookup hits depends on the declared type of the
    // integrationDetailsStateMachine constructor parameter.
    viewModel { (integrationName: IntegrationName) ->
        ApiKeyIntegrationDetailViewModel(
            integrationDetailsStateMachine = get { parametersOf(integrationName) },
        )
    }
    // Same shape as the API-key variant; here too, the state machine class that gets built depends
    // on the declared type of this constructor's argument.
    viewModel { (integrationName: IntegrationName) ->
        OAuthIntegrationDetailViewModel(
            integrationDetailsStateMachine = get { parametersOf(integrationName) },
        )
    }
    // Registered with singleOf, not viewModelOf: every lookup returns one container-wide instance
    // instead of one per view-model owner.
    singleOf(::UpdateViewModel)

    // Telephony singles: each is created once on first request and kept for the container's life.
    singleOf(::RingtoneRepository)
    singleOf(::CallRatingService)
    singleOf(::LastCallIdRepository)
    // Written out to pass the Dispatcher.IO-qualified dispatcher; the other two arguments are
    // plain lookups.
    single {
        CallRatingStorageRepository(
            context = get(),
            logger = get(),
            ioDispatcher = get(named(Dispatcher.IO)),
        )
    }
    single {
        // database is resolved by the "channelDb" qualifier; ChannelOperationsRepository
        // and BusinessChannelReachabilityRepository receive the same named definition.
        ChannelDataRepository(
            getLoginInformationUseCase = get(),
            database = get(named("channelDb")),
            logger = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
        )
    }
    // Written out for its two qualified lookups, the channelDb database and the DEFAULT
    // dispatcher; the other three arguments resolve by type.
    single {
        ChannelOperationsRepository(
            remoteConfigDataSource = get(),
            database = get(named("channelDb")),
            cloudApi = get(),
            getLoginInformationUseCase = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
        )
    }
    singleOf(::BusinessAccountRepository)
    // A use case registered as a single, so one instance serves every caller, unlike the
    // factory-built use case on the next line.
    singleOf(::RemoveOrganisationChannelMemberUseCase)
    factoryOf(::GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase)
    // factory: each lookup of AddChannelActivityState yields a new instance, so state is never
    // carried from one consumer to the next.
    factoryOf(::AddChannelActivityState)
    // Requires a String channel id as the first parameter. channelDataRepository is the single
    // ChannelDataRepository, so ChannelDetailsService objects for different channels all read
    // through one shared repository while each keeps its own channelId.
    factory { (channelId: String) ->
        ChannelDetailsService(
            channelDataRepository = get<ChannelDataRepository>(),
            getLoginInformationUseCase = get(),
            channelId = channelId,
            logger = get(),
        )
    }
    // Constructor arguments are passed by position, not by name: the channelDb-qualified database,
    // then the channel id, then a type lookup. Reordering the constructor's parameters requires
    // reordering these three.
    factory { (channelId: String) ->
        BusinessChannelReachabilityRepository(
            get(named("channelDb")),
            channelId,
            get(),
        )
    }

    // BuildConfigurationImpl is also reachable as BuildConfiguration, and both types return the
    // same single.
    singleOf(::BuildConfigurationImpl) bind BuildConfiguration::class
    singleOf(::LoginNecessaryNotificationManager)

    viewModelOf(::EnterNameViewModel)
    viewModelOf(::SetUpEmailPasswordViewModel)
    viewModelOf(::PhoneNumberViewModel)
    // Only two arguments, written out for the Dispatcher.DEFAULT qualifier.
    viewModel {
        OutcomeViewModel(
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
            trackingService = get(),
        )
    }
    // The onboarding view model of the app package. The older class with the same simple name is
    // imported under the alias LegacyOnboardingViewModel and registered further down.
    viewModelOf(::OnboardingViewModel)
    viewModelOf(::UserSwitchViewModel)
    viewModelOf(::BusinessUserPanelViewModel)
    viewModelOf(::AddressScreenViewModel)
    viewModelOf(::DataCheckScreenViewModel)
    viewModelOf(::DeferVerificationScreenViewModel)
    viewModelOf(::LetterSuccessScreenViewModel)
    viewModelOf(::SendLetterDialogViewModel)
    viewModelOf(::BusinessOnboardingViewModel)
    // View models of the older activity screens: login, rocket launch, letter verification and the
    // welcome pages.
    viewModelOf(::LoginViewModel)
    viewModelOf(::RocketLaunchViewModel)
    viewModelOf(::LetterVerificationViewModel)
    // A different class from the OnboardingViewModel registered above, so the two definitions do
    // not clash despite the shared simple name.
    viewModelOf(::LegacyOnboardingViewModel)
    viewModelOf(::LegacyChannelEditViewModel)
    // Single, so every consumer that resolves OnboardingStateRepository shares one instance.
    singleOf(::OnboardingStateRepository)

    viewModelOf(::PortingPersonalDataScreenViewModel)
    viewModelOf(::PortingCompanyDataViewModel)
    viewModelOf(::PortingPhoneNumberViewModel)
    viewModelOf(::PortingProviderSelectionViewModel)
    viewModelOf(::PortingDateViewModel)
    viewModelOf(::PortingSummaryViewModel)
    viewModelOf(::ChannelsOverviewViewModel)

    viewModel {
        // channelId arrives as a ChannelId, but the channel-scoped definitions destructure a
        // String. That is why channelId.id is passed to each of them.
        val channelId = it.get<ChannelId>()
        // The view model receives the ChannelId object itself, while the three lookups that take
        // parameters get its id string. reachabilityRepository is resolved without a qualifier, by
        // the declared type of that constructor argument.
        SatelliteChannelDetailViewModel(
            logger = get(),
            channelId = channelId,
            getChannelDetailsUseCase = get(),
            getLoginInformationUseCase = get(),
            announcementSettingsRepository = get(named("ChannelAnnouncementSettingsRepository")) { parametersOf(channelId.id) },
            announcementRepository = get(named("ChannelAnnouncementRepository")) { parametersOf(channelId.id) },
            reachabilityRepository = get { parametersOf(channelId.id) },
            channelOperationsRepository = get(),
        )
    }

    // Unlike the satellite detail view model, this one passes the ChannelId only to the view model
    // itself and makes no channel-scoped lookups.
    viewModel {
        PrivizaChannelDetailViewModel(
            channelId = it.get<ChannelId>(),
            channelDetailsUseCase = get(),
            getLoginInformationUseCase = get(),
            remoteConfigDataSource = get(),
            trackingService = get(),
        )
    }

    viewModel {
        // ticketTag is required from the caller's parameters; it.get() throws without it.
        FeedbackViewModel(
            feedbackUseCase = get(),
            applicationScope = get(),
            ticketTag = it.get(),
        )
    }

    // Explicit type arguments pin each lookup to ClockProvider, CoroutineScope and
    // LogStorageDataSource. The CoroutineScope is resolved without a qualifier, so it is whichever
    // unqualified CoroutineScope definition is loaded.
    single {
        SQLiteTree(
            clockProvider = get<ClockProvider>(),
            applicationScope = get<CoroutineScope>(),
            logStorageDataSource = get<LogStorageDataSource>(),
        )
    }
    viewModelOf(::SendLogsViewModel)
    viewModelOf(::SamsungNotificationTutorialViewModel)
    // factoryOf with bind: each RingtonePlayer lookup constructs a new RingtonePlayerImpl, so
    // players are not shared between consumers.
    factoryOf(::RingtonePlayerImpl) bind RingtonePlayer::class
}

/**
 * This module and mainPrivizaOnlyModule bind the same three interfaces. Exactly one of the two
 * belongs beside getKoinMainModule; loading both defines each binding twice.
 */
fun mainSatelliteOnlyModule() = module {
    // A single, built lazily and shared. The bind block makes it resolvable as
    // DefaultReachabilityRepository as well as by its own class.
    singleOf(::DefaultReachabilityRepositorySatelliteImpl) {
        bind<DefaultReachabilityRepository>()
    }
    singleOf(::FirstAnniversaryNotificationRepositorySatelliteImpl) {
        bind<FirstAnniversaryNotificationRepository>()
    }
    // factory rather than single: each SipHeaderManager lookup gets a new
    // SatelliteSipHeaderManager.
    factoryOf(::SatelliteSipHeaderManager) {
        bind<SipHeaderManager>()
    }
}

/**
 * Counterpart of mainSatelliteOnlyModule with the same lifetimes: the two repositories are singles
 * and the SIP header manager is a factory, each bound to the same interface as there.
 */
fun mainPrivizaOnlyModule() = module {
    singleOf(::DefaultReachabilityRepositoryPrivizaImpl) {
        bind<DefaultReachabilityRepository>()
    }
    singleOf(::FirstAnniversaryNotificationRepositoryPrivizaImpl) {
        bind<FirstAnniversaryNotificationRepository>()
    }
    factoryOf(::PrivizaSipHeaderManager) {
        bind<SipHeaderManager>()
    }
}
