/*
 * Switches the current user's call AI features on or off for an organisation through the AI
 * client, and reports whether the user's membership in that organisation grants AI permission. The
 * logged-in user id is mirrored eagerly into a state flow at construction, so both toggles read
 * the latest id without suspending. With no id they log a warning and return false without sending
 * a request. Both toggles log success through map and turn the Either into a Boolean through fold.
 */
package de.priviza.app.satellite.core.domain.ai.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.contract.AiOrganisationOperationsClient
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.hasAIPermission
import functional.fold
import functional.map
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ToggleCallAiFeatureUseCase(
    getLoginInformationUseCase: GetLoginInformationUseCase,
    defaultDispatcher: CoroutineDispatcher,
    private val organisationDataSource: OrganisationDataSource,
    private val aiHttpClient: AiOrganisationOperationsClient,
    private val logger: Logger,
) {

    /**
     * Collection starts at construction in its own scope on the default dispatcher. Until the
     * first userId emission the value is null, which the toggles treat as logged out.
     */
    private val userIdStateFlow = getLoginInformationUseCase.userId
        .stateIn(
            scope = CoroutineScope(defaultDispatcher),
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    private val _uiState = MutableStateFlow(ToggleAIFeatureUIState.DEFAULT)
    private val uiState: Flow<ToggleAIFeatureUIState> = _uiState

    suspend fun disableAiFeatures(organisationId: OrganisationId): Boolean {
        // return inside run leaves disableAiFeatures itself, not just the lambda, so no request is
        // sent without a user id.
        val currentUserId = userIdStateFlow.value ?: run {
            logger.w("Cannot change AI Feature settings of User, while logged out")
            return false
        }

        // map only logs on success. fold then logs the throwable and yields false for any Left,
        // and yields true for Right.
        return aiHttpClient.setCallAiFeaturesEnabled(
            organisationId = organisationId,
            userId = currentUserId.id,
            newEnabledState = false,
        )
            .map {
                logger.i(
                    "AI Feature successfully disabled for user $currentUserId in organisation: $organisationId",
                )
            }.fold(
                ifLeft = { throwable ->
                    logger.e(
                        throwable = throwable,
                        message = "Cannot disable AI Features for userId: $currentUserId in organisation: $organisationId. Reason: ${throwable.message}",
                    )
                    false
                },
                ifRight = { true },
            )
    }

    suspend fun enableAiFeatures(organisationId: OrganisationId): Boolean {
        val currentUserId = userIdStateFlow.value ?: run {
            logger.w("Cannot change AI Feature settings of User, while logged out")
            return false
        }

        // Same steps as disableAiFeatures, differing only in newEnabledState and the log text.
        return aiHttpClient.setCallAiFeaturesEnabled(
            organisationId = organisationId,
            userId = currentUserId.id,
            newEnabledState = true,
        )
            .map {
                logger.i(
                    "AI Feature successfully enabled for user $currentUserId in organisation: $organisationId",
                )
            }.fold(
                ifLeft = { throwable ->
                    logger.e(
                        throwable = throwable,
                        message = "Cannot enable AI Features for userId: $currentUserId in organisation: $organisationId. Reason: ${throwable.message}",
                    )
                    false
                },
                ifRight = { true },
            )
    }

    /**
     * Emits again on each membership update. The first membership with a matching id decides, and
     * no match gives false, for example when the user belongs only to other organisations.
     */
    fun isActive(organisationId: OrganisationId): Flow<Boolean> =
        organisationDataSource.organisationMembershipDataForCurrentUser.map { organisationMemberships ->
            organisationMemberships.firstOrNull { organisationMembership ->
                organisationMembership.organisationId == organisationId
            }?.hasAIPermission ?: false
        }
}
