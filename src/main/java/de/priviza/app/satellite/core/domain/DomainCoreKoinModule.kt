/*
 * Builds the Koin module that registers the domain layer's use cases and helper objects so they
 * can be injected by type elsewhere. Definitions made with factoryOf or factory build a new
 * instance on every request. Definitions made with singleOf or single build one instance on the
 * first request and return it after that. The explicit lambdas exist where a constructor parameter
 * needs a qualifier: mostly the coroutine dispatcher chosen with named(Dispatcher.IO) or
 * named(Dispatcher.DEFAULT), plus the two named login information sources. Definitions are
 * resolved lazily, when an instance is first created, so the order of declarations inside the
 * block does not matter, and a missing binding only shows up when something first asks for the
 * dependent type.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.account.usecase.GetCurrentBanderoleTypeUseCase
import de.priviza.app.satellite.core.domain.ai.contract.AiOrganisationOperationsClient
import de.priviza.app.satellite.core.domain.ai.usecase.AcceptAvvUseCase
import de.priviza.app.satellite.core.domain.ai.usecase.GetAllAvvTargetsUseCase
import de.priviza.app.satellite.core.domain.ai.usecase.ManageInCallAiUseCase
import de.priviza.app.satellite.core.domain.ai.usecase.ToggleCallAiFeatureUseCase
import de.priviza.app.satellite.core.domain.call.transfer.usecase.GetUserOrChannelIdOfRecentTransfersUseCase
import de.priviza.app.satellite.core.domain.call.transfer.usecase.RecordTransferUseCase
import de.priviza.app.satellite.core.domain.call.usecase.GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase
import de.priviza.app.satellite.core.domain.call.usecase.GetAskUserForAppRatingUseCase
import de.priviza.app.satellite.core.domain.call.usecase.GetOrganisationIdFromCallIdUseCase
import de.priviza.app.satellite.core.domain.call.usecase.SetLastCallMetadataUseCase
import de.priviza.app.satellite.core.domain.call.usecase.SetUserLastSawAppRatingTimestampUseCase
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.channel.contract.SelectedChannelRepository
import de.priviza.app.satellite.core.domain.channel.usecase.CanSelectChannelUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.FindChannelUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelDetailsUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelsForDrawerUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelsForLineSelectUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.SetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.contacts.usecase.FindContactsUseCase
import de.priviza.app.satellite.core.domain.contacts.usecase.GetContactSortingSettingsUseCase
import de.priviza.app.satellite.core.domain.contacts.usecase.GetSortedContactListUseCase
import de.priviza.app.satellite.core.domain.diagnostic.usecase.PackageDiagnosticsDataUseCase
import de.priviza.app.satellite.core.domain.diagnostic.usecase.SendLogByEmailUseCase
import de.priviza.app.satellite.core.domain.diagnostic.usecase.WriteDiagnosticsToCacheUseCase
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.details.usecase.GetEventForEventDetailsUseCase
import de.priviza.app.satellite.core.domain.event.usecase.DeleteConversationUseCase
import de.priviza.app.satellite.core.domain.event.usecase.GetEventCountAllChannelsButActiveUseCase
import de.priviza.app.satellite.core.domain.event.usecase.GetEventCountForChannelUseCase
import de.priviza.app.satellite.core.domain.event.usecase.GetInboxEventsForDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.event.usecase.GroupEventsByCallerIdOrContactUseCase
import de.priviza.app.satellite.core.domain.event.usecase.HasDefaultChannelOpenTasksUseCase
import de.priviza.app.satellite.core.domain.event.usecase.MarkInboxEventsAsViewedUseCase
import de.priviza.app.satellite.core.domain.event.usecase.SetInboxEventForCallerIdAsOpenUseCaseUseCase
import de.priviza.app.satellite.core.domain.event.usecase.SetInboxEventsForCallerIdAsDoneUseCase
import de.priviza.app.satellite.core.domain.event.usecase.SubscribeEventCountForChannelUseCase
import de.priviza.app.satellite.core.domain.event.usecase.SubscribeEventCountsForDrawerUseCase
import de.priviza.app.satellite.core.domain.feedback.contract.FeedbackClient
import de.priviza.app.satellite.core.domain.feedback.usecase.SendFeedbackUseCase
import de.priviza.app.satellite.core.domain.feedback.usecase.UploadLogFileUseCase
import de.priviza.app.satellite.core.domain.inbox.details.other.InboxDetailChunker
import de.priviza.app.satellite.core.domain.inbox.details.other.InboxDetailDateTimeFormatter
import de.priviza.app.satellite.core.domain.inbox.details.other.InboxDetailPresenter
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCase
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewChunker
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewPresenter
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewTimeFormatter
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.GetEventsForInboxOverviewUseCase
import de.priviza.app.satellite.core.domain.installation.usecase.ShouldShowSamsungNotificationTutorialUseCase
import de.priviza.app.satellite.core.domain.integrations.usecase.DeltaContactSyncUseCase
import de.priviza.app.satellite.core.domain.integrations.usecase.FetchAllIntegrationContactsUseCase
import de.priviza.app.satellite.core.domain.integrations.usecase.FindIntegrationsUseCase
import de.priviza.app.satellite.core.domain.integrations.usecase.FullContactSyncFailureUseCase
import de.priviza.app.satellite.core.domain.integrations.usecase.FullContactSyncUseCase
import de.priviza.app.satellite.core.domain.integrations.usecase.GetAllSupportedIntegrationsUseCase
import de.priviza.app.satellite.core.domain.integrations.usecase.GetIntegrationConfigurationsUseCase
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.ChangeAddressUseCase
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.RequestVerificationLetterUseCase
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.VerifyLetterCodeUseCase
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCaseImpl
import de.priviza.app.satellite.core.domain.login.usecase.LogOutUseCase
import de.priviza.app.satellite.core.domain.login.usecase.LoginUseCase
import de.priviza.app.satellite.core.domain.marketing.contract.MarketingMessageDataSource
import de.priviza.app.satellite.core.domain.marketing.usecase.DismissMarketingMessageUseCase
import de.priviza.app.satellite.core.domain.marketing.usecase.GetMarketingMessagesForPinnedInboxUseCase
import de.priviza.app.satellite.core.domain.marketing.usecase.GetMarketingMessagesForTimelineInboxUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.CreateAccountUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.FetchPhoneNumberUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.FinishOnboardingUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.GetPhoneNumberUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.HouseNumberVerifierUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.IsEmailAlreadyInUseUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.IsPhoneNumberValidUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.ProvideAddressSuggestionUseCase
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.organisation.usecase.CreateOrganisationChannelUseCase
import de.priviza.app.satellite.core.domain.organisation.usecase.CurrentUserIsOrganisationAdminInAnyOrganisationUseCase
import de.priviza.app.satellite.core.domain.organisation.usecase.GetContactsOfAllOrganisationsUseCase
import de.priviza.app.satellite.core.domain.organisation.usecase.GetContactsOfOrganisationUseCase
import de.priviza.app.satellite.core.domain.organisation.usecase.GetOrganisationsUseCase
import de.priviza.app.satellite.core.domain.organisation.usecase.InviteOrganisationChannelMemberUseCase
import de.priviza.app.satellite.core.domain.other.usecase.DeleteAllUserDataUseCase
import de.priviza.app.satellite.core.domain.porting.usecase.RequestNumberPortingUseCase
import de.priviza.app.satellite.core.domain.push.usecase.RegisterPushTokenUseCase
import de.priviza.app.satellite.core.domain.push.usecase.UnregisterPushTokenUseCase
import de.priviza.app.satellite.core.domain.ringtone.usecase.GetAvailableRingtonesUseCase
import de.priviza.app.satellite.core.domain.ringtone.usecase.GetSelectedRingtoneUseCase
import de.priviza.app.satellite.core.domain.ringtone.usecase.SetRingtoneUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.usecase.GetAccountStateUseCase
import de.priviza.app.satellite.core.domain.user.usecase.GetAvailableSupportChannelUseCase
import de.priviza.app.satellite.core.domain.user.usecase.GetOrganisationIdsUseCase
import de.priviza.app.satellite.core.domain.user.usecase.GetPortingTicketProgressUseCase
import de.priviza.app.satellite.core.domain.user.usecase.IsBusinessUserUseCase
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToStartNumberPortingUseCase
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToSubscribeToSatellitePlusUseCase
import de.priviza.app.satellite.core.domain.voicemail.DownloadVoicemailUseCase
import de.priviza.app.satellite.core.domain.voicemail.PrepareAndPlayVoicemailUseCase
import de.priviza.app.satellite.core.domain.voicemail.contract.MutableVoicemailCache
import de.priviza.app.satellite.core.domain.voicemail.contract.VoicemailDownloadClient

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Building the module creates no use case. Instances appear only when a definition is first
 * resolved from a Koin container that has loaded this module.
 */
public fun domainCoreKoinModule(): Module {
    return module {
        // factoryOf resolves every constructor parameter with an unqualified get() and builds a
        // new DeleteAllUserDataUseCase on each request, so no state is shared between callers.
        factoryOf(::DeleteAllUserDataUseCase)

        factoryOf(::GetUserOrChannelIdOfRecentTransfersUseCase)

        factoryOf(::RecordTransferUseCase)

        factoryOf(::GetOrganisationIdFromCallIdUseCase)

        factoryOf(::CreateOrganisationChannelUseCase)

        factoryOf(::SetLastCallMetadataUseCase)

        factoryOf(::GetAskUserForAppRatingUseCase)

        factoryOf(::SetUserLastSawAppRatingTimestampUseCase)

        // InboxOverviewPresenter is a factory, so each dependent gets its own presenter. The
        // singleton GetMarketingMessagesForPinnedInboxUseCase receives one when it is first built
        // and keeps that instance from then on.
        factoryOf(::InboxOverviewPresenter)

        // This is an explicit lambda instead of singleOf because the third parameter needs the
        // dispatcher qualified by Dispatcher.IO, and singleOf would request it unqualified. The
        // first two get() calls take their types from the first two constructor parameters.
        single {
            // The named get() is tied to its position. If the dispatcher parameter moves in the
            // constructor, this call must move with it. Otherwise the IO qualifier is applied to a
            // different type, and resolution fails the first time the use case is requested.
            CanSelectChannelUseCase(
                get(),
                get(),
                get(named(Dispatcher.IO))
            )
        }

        // Uses the same pattern as CanSelectChannelUseCase: two dependencies looked up by type,
        // then the IO dispatcher, built once.
        single {
            GetChannelsForLineSelectUseCase(
                get(),
                get(),
                get(named(Dispatcher.IO))
            )
        }

        // This is a singleton, and the singletons GetEventForEventDetailsUseCase,
        // GetInboxEventsForDefaultChannelUseCase and DeleteConversationUseCase each resolve it.
        // All of them therefore share this one instance.
        single {
            // Dependencies are resolved in this order, then passed in constructor order.
            val logger: Logger = get()
            val getLoginInformationUseCase: GetLoginInformationUseCase = get()
            val userAccountInformationDataSource: UserAccountInformationDataSource = get()
            val channelDataSource: ChannelDataSource = get()
            val selectedChannelRepository: SelectedChannelRepository = get()
            val dispatcher: CoroutineDispatcher = get(named(Dispatcher.IO))
            // The named locals make the mapping explicit. For example, selectedChannelRepository
            // is resolved fourth but passed second. Two locals of the same type could be swapped
            // here without a compile error, so the argument list must follow the constructor
            // signature.
            GetDefaultChannelUseCase(
                logger,
                selectedChannelRepository,
                getLoginInformationUseCase,
                userAccountInformationDataSource,
                channelDataSource,
                dispatcher
            )
        }

        factoryOf(::SetDefaultChannelUseCase)

        single {
            FindChannelUseCase(
                get(),
                get(),
                get(named(Dispatcher.IO))
            )
        }

        factoryOf(::InviteOrganisationChannelMemberUseCase)

        // This is a factory even though it needs a qualified dispatcher. Each request resolves the
        // two unqualified dependencies and the IO dispatcher again and builds a new instance.
        factory {
            GetCurrentBanderoleTypeUseCase(
                get(),
                get(),
                get(named(Dispatcher.IO))
            )
        }

        factory {
            val logger: Logger = get()
            val userAccountInformationDataSource: UserAccountInformationDataSource = get()
            val configurationDataSource: ConfigurationDataSource = get()
            val dispatcher: CoroutineDispatcher = get(named(Dispatcher.IO))
            val featureToggleDataSource: FeatureToggleDataSource = get()
            // The configuration and account information sources are resolved in one order and
            // passed in the other. The dispatcher stays fourth and the feature toggle source stays
            // last.
            GetAvailableSupportChannelUseCase(
                logger,
                configurationDataSource,
                userAccountInformationDataSource,
                dispatcher,
                featureToggleDataSource
            )
        }

        // A factory with two dependencies looked up by type, followed by the IO dispatcher.
        factory {
            GetOrganisationIdsUseCase(
                get(),
                get(),
                get(named(Dispatcher.IO))
            )
        }

        factoryOf(::GetPortingTicketProgressUseCase)

        // Here the IO dispatcher is the third of four parameters. The fourth is again an
        // unqualified lookup by type.
        factory {
            UserIsEntitledToStartNumberPortingUseCase(
                get(),
                get(),
                get(named(Dispatcher.IO)),
                get()
            )
        }

        // A singleton with the same two-plus-IO shape. Its dependencies are resolved once, on
        // first request.
        single {
            UserIsEntitledToSubscribeToSatellitePlusUseCase(
                get(),
                get(),
                get(named(Dispatcher.IO))
            )
        }

        // Takes the dispatcher qualified by Dispatcher.DEFAULT, not IO, at the fourth of six
        // positions. As a singleton, it captures all six dependencies when it is first requested.
        single {
            GetEventsForInboxOverviewUseCase(
                get(),
                get(),
                get(),
                get(named(Dispatcher.DEFAULT)),
                get(),
                get()
            )
        }

        // The IO dispatcher is third of four, so the last get() is typed by the fourth constructor
        // parameter.
        single {
            HasDefaultChannelOpenTasksUseCase(
                get(),
                get(),
                get(named(Dispatcher.IO)),
                get()
            )
        }

        // The chunker and the time formatter below are singletons with no qualified parameters, so
        // singleOf can build them directly from their constructors.
        singleOf(::InboxOverviewChunker)

        singleOf(::InboxOverviewTimeFormatter)

        // The DEFAULT dispatcher and the unqualified CoroutineScope are captured when this
        // singleton is first built. getLoginInformationUseCase is resolved last but passed third,
        // and it goes through the bind on GetLoginInformationUseCaseImpl.
        single {
            val logger: Logger = get()
            val getDefaultChannelUseCase: GetDefaultChannelUseCase = get()
            val eventDataSource: InboxEventDataSource = get()
            val contactRepository: ContactRepository = get()
            val dispatcher: CoroutineDispatcher = get(named(Dispatcher.DEFAULT))
            val appScope: CoroutineScope = get()
            val getLoginInformationUseCase: GetLoginInformationUseCase = get()
            GetEventForEventDetailsUseCase(
                logger,
                getDefaultChannelUseCase,
                getLoginInformationUseCase,
                eventDataSource,
                contactRepository,
                dispatcher,
                appScope
            )
        }

        // Depends on GroupEventsByCallerIdOrContactUseCase, which is declared further down. The
        // lookup still works because the definition is resolved when this lambda runs, not when
        // the module is built. This one uses the IO dispatcher, while the event details use case
        // above uses DEFAULT.
        single {
            val getDefaultChannelUseCase: GetDefaultChannelUseCase = get()
            val eventDataSource: InboxEventDataSource = get()
            val logger: Logger = get()
            val dispatcher: CoroutineDispatcher = get(named(Dispatcher.IO))
            val appScope: CoroutineScope = get()
            val contactRepository: ContactRepository = get()
            val groupEventsByCallerIdOrContactUseCase: GroupEventsByCallerIdOrContactUseCase = get()
            // contactRepository is resolved sixth but passed second, and logger comes after the
            // grouping use case. The dispatcher and the scope are always passed last.
            GetInboxEventsForDefaultChannelUseCase(
                getDefaultChannelUseCase,
                contactRepository,
                eventDataSource,
                groupEventsByCallerIdOrContactUseCase,
                logger,
                dispatcher,
                appScope
            )
        }

        // One dependency looked up by type plus the IO dispatcher.
        // SubscribeEventCountForChannelUseCase below has the same shape.
        single {
            GetEventCountForChannelUseCase(
                get(),
                get(named(Dispatcher.IO))
            )
        }

        single {
            SubscribeEventCountForChannelUseCase(
                get(),
                get(named(Dispatcher.IO))
            )
        }

        // Unlike the per-channel count use cases, the drawer counts run with the DEFAULT
        // dispatcher, passed third of three.
        single {
            SubscribeEventCountsForDrawerUseCase(
                get(),
                get(),
                get(named(Dispatcher.DEFAULT))
            )
        }

        // Three dependencies looked up by type, then the IO dispatcher last.
        single {
            GetEventCountAllChannelsButActiveUseCase(
                get(),
                get(),
                get(),
                get(named(Dispatcher.IO))
            )
        }

        // This is the single grouping instance that GetInboxEventsForDefaultChannelUseCase
        // receives.
        singleOf(::GroupEventsByCallerIdOrContactUseCase)

        // A singleton, unlike InboxOverviewPresenter, which is a factory. Every requester of
        // InboxDetailPresenter shares this one presenter.
        singleOf(::InboxDetailPresenter)

        // Sits at the top of a chain of singletons. It holds
        // GetInboxEventsForDefaultChannelUseCase, which holds GetDefaultChannelUseCase and the
        // grouping use case, and DeleteConversationUseCase in turn holds this instance. The first
        // request for any of these builds the ones below it once and reuses them after that.
        // InboxDetailChunker is declared after this definition and still resolves.
        single {
            val logger: Logger = get()
            val getInboxEventsForDefaultChannelUseCase: GetInboxEventsForDefaultChannelUseCase = get()
            val presenter: InboxDetailPresenter = get()
            val dispatcher: CoroutineDispatcher = get(named(Dispatcher.DEFAULT))
            val appScope: CoroutineScope = get()
            val inboxDetailChunker: InboxDetailChunker = get()
            val contactRepository: ContactRepository = get()
            val getLoginInformationUseCase: GetLoginInformationUseCase = get()
            // inboxDetailChunker and contactRepository are resolved before
            // getLoginInformationUseCase but passed after it, as the last two arguments.
            GetEventsForInboxDetailsUseCase(
                logger,
                getInboxEventsForDefaultChannelUseCase,
                getLoginInformationUseCase,
                presenter,
                dispatcher,
                appScope,
                inboxDetailChunker,
                contactRepository
            )
        }

        // The detail chunker and the detail date-time formatter are plain singletons built by
        // singleOf.
        singleOf(::InboxDetailChunker)

        singleOf(::InboxDetailDateTimeFormatter)

        // The organisation contact and admin use cases are singletons whose parameters are all
        // resolved by type.
        singleOf(::GetContactsOfOrganisationUseCase)

        singleOf(::GetContactsOfAllOrganisationsUseCase)

        singleOf(::CurrentUserIsOrganisationAdminInAnyOrganisationUseCase)

        // A factory, so each request gets a new instance with freshly resolved dependencies. The
        // IO dispatcher is the fourth of six parameters.
        factory {
            SetInboxEventsForCallerIdAsDoneUseCase(
                get(),
                get(),
                get(),
                get(named(Dispatcher.IO)),
                get(),
                get()
            )
        }

        // Same factory pattern with five parameters, with the IO dispatcher fourth.
        factory {
            SetInboxEventForCallerIdAsOpenUseCaseUseCase(
                get(),
                get(),
                get(),
                get(named(Dispatcher.IO)),
                get()
            )
        }

        // Seven parameters: six looked up by type, then the IO dispatcher last.
        single {
            MarkInboxEventsAsViewedUseCase(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named(Dispatcher.IO))
            )
        }

        // One dependency looked up by type plus the IO dispatcher, built once.
        single {
            GetChannelsForDrawerUseCase(
                get(),
                get(named(Dispatcher.IO))
            )
        }

        // Holds the same GetEventsForInboxDetailsUseCase and GetDefaultChannelUseCase singletons
        // that every other requester of those types receives. The dispatcher is resolved fourth
        // but passed fifth, after the details use case.
        single {
            val logger: Logger = get()
            val eventDataSource: InboxEventDataSource = get()
            val getDefaultChannelUseCase: GetDefaultChannelUseCase = get()
            val dispatcher: CoroutineDispatcher = get(named(Dispatcher.IO))
            val getEventsForInboxDetailsUseCase: GetEventsForInboxDetailsUseCase = get()
            val trackingService: TrackingService = get()
            DeleteConversationUseCase(
                logger,
                eventDataSource,
                getDefaultChannelUseCase,
                getEventsForInboxDetailsUseCase,
                dispatcher,
                trackingService
            )
        }

        // The IO dispatcher is third of four parameters, and the rest are unqualified.
        single {
            IsBusinessUserUseCase(
                get(),
                get(),
                get(named(Dispatcher.IO)),
                get()
            )
        }

        // GetContactSortingSettingsUseCase is resolved second but passed last. Its singleton
        // definition is declared just below, which works because resolution is lazy.
        single {
            val repository: ContactRepository = get()
            val getContactSortingSettingsUseCase: GetContactSortingSettingsUseCase = get()
            val appScope: CoroutineScope = get()
            val dispatcher: CoroutineDispatcher = get(named(Dispatcher.DEFAULT))
            GetSortedContactListUseCase(
                repository,
                appScope,
                dispatcher,
                getContactSortingSettingsUseCase
            )
        }

        singleOf(::GetContactSortingSettingsUseCase)

        singleOf(::FindContactsUseCase)

        singleOf(::DismissMarketingMessageUseCase)

        // The presenter comes from a factory definition, so this singleton keeps its own
        // InboxOverviewPresenter. The IO dispatcher is resolved second and passed last.
        single {
            val source: MarketingMessageDataSource = get()
            val dispatcher: CoroutineDispatcher = get(named(Dispatcher.IO))
            val inboxPresenter: InboxOverviewPresenter = get()
            GetMarketingMessagesForPinnedInboxUseCase(
                source,
                inboxPresenter,
                dispatcher
            )
        }

        // The timeline variant receives the DEFAULT dispatcher, while the pinned variant above
        // receives IO.
        single {
            GetMarketingMessagesForTimelineInboxUseCase(
                get(),
                get(),
                get(named(Dispatcher.DEFAULT))
            )
        }

        // The AI use cases registered with singleOf need no qualifier, so each of their parameters
        // is a plain lookup by type.
        singleOf(::ManageInCallAiUseCase)

        singleOf(::GetAllAvvTargetsUseCase)

        singleOf(::AcceptAvvUseCase)

        single {
            val getLoginInformationUseCase: GetLoginInformationUseCase = get()
            val organisationDataSource: OrganisationDataSource = get()
            val client: AiOrganisationOperationsClient = get()
            val logger: Logger = get()
            val dispatcher: CoroutineDispatcher = get(named(Dispatcher.DEFAULT))
            // The DEFAULT dispatcher is resolved last but passed second, directly after the login
            // information use case.
            ToggleCallAiFeatureUseCase(
                getLoginInformationUseCase,
                dispatcher,
                organisationDataSource,
                client,
                logger
            )
        }

        // Each onboarding and verification definition from here on is a singleOf with no qualified
        // parameters, created once on first request.
        singleOf(::ProvideAddressSuggestionUseCase)

        singleOf(::IsEmailAlreadyInUseUseCase)

        singleOf(::VerifyLetterCodeUseCase)

        singleOf(::RequestVerificationLetterUseCase)

        singleOf(::ChangeAddressUseCase)

        singleOf(::GetPhoneNumberUseCase)

        singleOf(::HouseNumberVerifierUseCase)

        singleOf(::FinishOnboardingUseCase)

        singleOf(::IsPhoneNumberValidUseCase)

        singleOf(::FetchPhoneNumberUseCase)

        // The online status use case and the account state use case are singletons whose
        // parameters are all resolved by type.
        singleOf(::GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase)

        singleOf(::GetAccountStateUseCase)

        // Eight parameters, with the DEFAULT dispatcher in fourth position. As a singleton, it
        // keeps the other seven dependencies it received when it was first created.
        single {
            LogOutUseCase(
                get(),
                get(),
                get(),
                get(named(Dispatcher.DEFAULT)),
                get(),
                get(),
                get(),
                get()
            )
        }

        singleOf(::CreateAccountUseCase)

        // Only the last argument is qualified. It is pinned to the
        // "privizaLoginInformationDataSource" binding, and this string must match the name that
        // source was registered under. Otherwise resolution fails the first time LoginUseCase is
        // requested.
        single {
            // The first ten get() calls are unqualified, so each one takes the binding for its
            // parameter's type.
            LoginUseCase(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named("privizaLoginInformationDataSource"))
            )
        }

        // The satellite login information source is passed first and the priviza one second. If
        // both are bound under the same type, swapping the names would still compile and silently
        // exchange them. The bind also registers this singleton under GetLoginInformationUseCase,
        // so every get() for the interface in this module returns this one instance. Without the
        // bind, those lookups would not find it.
        single {
            // The third parameter is an unqualified lookup and the IO dispatcher is last. The Impl
            // type itself stays resolvable as the primary type of this definition.
            GetLoginInformationUseCaseImpl(
                get(named("satelliteLoginInformationDataSource")),
                get(named("privizaLoginInformationDataSource")),
                get(),
                get(named(Dispatcher.IO))
            )
        } bind GetLoginInformationUseCase::class

        // Push, diagnostics, organisation, channel detail and porting use cases are singletons
        // built by singleOf from their constructors.
        singleOf(::RegisterPushTokenUseCase)

        singleOf(::UnregisterPushTokenUseCase)

        singleOf(::WriteDiagnosticsToCacheUseCase)

        singleOf(::SendLogByEmailUseCase)

        singleOf(::GetOrganisationsUseCase)

        singleOf(::GetChannelDetailsUseCase)

        singleOf(::RequestNumberPortingUseCase)

        single {
            val feedbackClient: FeedbackClient = get()
            val userAccountInformationDataSource: UserAccountInformationDataSource = get()
            val dispatcher: CoroutineDispatcher = get(named(Dispatcher.DEFAULT))
            val packageDiagnosticsDataUseCase: PackageDiagnosticsDataUseCase = get()
            val getLoginInformationUseCase: GetLoginInformationUseCase = get()
            val logger: Logger = get()
            // PackageDiagnosticsDataUseCase is resolved fourth but passed first. This use case
            // takes the DEFAULT dispatcher, while the diagnostics packaging below takes IO.
            SendFeedbackUseCase(
                packageDiagnosticsDataUseCase,
                feedbackClient,
                userAccountInformationDataSource,
                getLoginInformationUseCase,
                dispatcher,
                logger
            )
        }

        single {
            // Nine parameters, with the IO dispatcher sixth. All the others are looked up by the
            // type of their position.
            PackageDiagnosticsDataUseCase(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named(Dispatcher.IO)),
                get(),
                get(),
                get()
            )
        }

        // The tutorial, ringtone and voicemail playback use cases are singletons with only
        // unqualified parameters.
        singleOf(::ShouldShowSamsungNotificationTutorialUseCase)

        singleOf(::GetAvailableRingtonesUseCase)

        singleOf(::GetSelectedRingtoneUseCase)

        singleOf(::SetRingtoneUseCase)

        singleOf(::PrepareAndPlayVoicemailUseCase)

        single {
            val voicemailCache: MutableVoicemailCache = get()
            val client: VoicemailDownloadClient = get()
            val logger: Logger = get()
            // The cache is resolved first but passed second, after the client. The two have
            // different types, so swapping them would not compile.
            DownloadVoicemailUseCase(
                client,
                voicemailCache,
                logger
            )
        }

        // The log upload and integration lookup use cases are singletons resolved purely by type.
        singleOf(::UploadLogFileUseCase)

        singleOf(::GetAllSupportedIntegrationsUseCase)

        singleOf(::GetIntegrationConfigurationsUseCase)

        singleOf(::FindIntegrationsUseCase)

        // Background contact sync of the integrations; the fetch runs its batches on the IO
        // dispatcher.
        single {
            // Six parameters, with the IO dispatcher fifth and one more unqualified dependency
            // after it.
            FetchAllIntegrationContactsUseCase(
                get(),
                get(),
                get(),
                get(),
                get(named(Dispatcher.IO)),
                get()
            )
        }

        // The full, delta and failure sync use cases are plain singletons, each created once with
        // every parameter resolved by type.
        singleOf(::FullContactSyncUseCase)

        singleOf(::DeltaContactSyncUseCase)

        singleOf(::FullContactSyncFailureUseCase)
    }
}
