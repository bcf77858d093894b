/*
 * Adapts call information streamed from the Firebase Realtime Database source into domain values.
 * Both methods look up the call by its raw id through getCallInformation and map every emission.
 * One method turns the member lists into ids tagged with an online status, and the other pulls out
 * the organisation id. A null emission stays null downstream.
 */
package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.common.list.plus
import de.priviza.app.satellite.core.domain.call.contract.CallInformationDataSource
import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.call.model.ChannelMemberOnlineStatus
import de.priviza.app.satellite.core.domain.call.model.UserOrChannelId
import de.priviza.app.satellite.core.domain.call.model.UserOrChannelIdToOnlineStatus
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.firebase.satellite.rtdb.call.CallInformationFirebaseDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CallInformationDataSourceImpl internal constructor(
    private val callInformationFirebaseDataSource: CallInformationFirebaseDataSource,
) : CallInformationDataSource {

  override fun getAllOrganisationUserOrChannelIdsAndTheirOnlineStatus(callId: CallId): Flow<Set<UserOrChannelIdToOnlineStatus>?> {
    return callInformationFirebaseDataSource.getCallInformation(callId.id)
        .map { it?.members }
        .map { members ->
          val reachableMembers =
              members?.reachable?.map {
                UserOrChannelIdToOnlineStatus(
                    userOrChannelId = UserOrChannelId(it.masterSipId),
                    onlineStatus = ChannelMemberOnlineStatus.Reachable,
                )
              }

          val notReachableMembers =
              members?.notReachable?.map {
                UserOrChannelIdToOnlineStatus(
                    userOrChannelId = UserOrChannelId(it.masterSipId),
                    onlineStatus = ChannelMemberOnlineStatus.NotReachable,
                )
              }

          // Both lists may be null, and they are joined by the plus imported from the project's
          // common list package.
          reachableMembers + notReachableMembers
        }
        .map { it?.toSet() }
  }

  /**
   * Each emission of call information becomes its organisationId, and null information gives null.
   */
  override fun getOrganisationId(callId: CallId): Flow<OrganisationId?> =
      callInformationFirebaseDataSource.getCallInformation(callId.id).map { it?.let { information -> OrganisationId(information.organisationId) } }
}
