/*
 * Exposes channels to the domain layer from the Firestore data of the logged-in Priviza account.
 * Both public methods take the same path. They watch the login information and switch to Firestore
 * flows keyed by the account's userId. They combine the channel data with the account's member
 * map. Each channel then becomes a domain model that holds only its own members. Results update
 * live whenever either Firestore flow emits.
 */
package de.priviza.app.satellite.core.implementation.priviza.repository

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.channel.model.NameCounter
import de.priviza.app.satellite.core.domain.channel.model.PrivizaChannel
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.WebUserId
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.PrivizaChannelFirestoreDataSource
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.model.PrivizaChannelData
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.model.PrivizaChannelMember
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Has no mutable state, and each call returns a new flow built on the login information flow.
 */
class PrivizaChannelDataSourceImpl(
    internal val privizaChannelFirestoreDataSource: PrivizaChannelFirestoreDataSource,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    internal val logger: Logger,
) : ChannelDataSource {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getChannelFlow(channelId: ChannelId): Flow<Channel?> {
        // flatMapLatest cancels the previous channel subscription whenever the login information
        // changes, so no data from an earlier account is emitted. Any login that is not Priviza
        // emits a single null.
        return getLoginInformationUseCase.loginInformation.flatMapLatest { loginInformation ->
            when (loginInformation) {
                is LoginInformation.Priviza -> {
                    // combine waits until both the channel flow and the account-members flow have
                    // emitted once. After that it re-emits with the latest pair whenever either
                    // changes, and a null channel yields null.
                    combine(
                        privizaChannelFirestoreDataSource
                            .getChannelFlow(
                                channelId.id,
                                loginInformation.userId.id
                            )
                            // Drop the channel if the current web user is not one of its members
                            .map { channel ->
                                channel?.takeIf { it.members.contains(loginInformation.webUserId.id) }.also {
                                    // Null here covers both a missing channel and a channel whose
                                    // members list lacks the web user.
                                    if (it == null) {
                                        logger.i("getChannel: webUser ${loginInformation.webUserId.id} is not a member of channel ${channelId.id}")
                                    }
                                }
                            }
                            .also {
                                if (it == null) {
                                    logger.i("Did not find a channel with id ${channelId.id}")
                                }
                            },
                        privizaChannelFirestoreDataSource.getAccountMembers(loginInformation.userId.id)
                    ) { channelData, allMembers ->
                        channelData?.toDomain(channelId.id, allMembers.filterMembersOnly(channelData.members))
                    }
                }
                else -> flowOf(null)
            }
        }
    }

    /**
     * Like getChannelFlow, a login change restarts both subscriptions, and a non-Priviza login
     * yields an empty set.
     */
    override fun getChannels(filter: ((Channel) -> Boolean)?): Flow<Set<Channel>> {
        return getLoginInformationUseCase.loginInformation.flatMapLatest { loginInformation ->
            when (loginInformation) {
                is LoginInformation.Priviza -> {
                    // Unlike getChannelFlow, this method does no membership check of its own.
                    // getPrivizaChannels is given the web user id and returns a map keyed by
                    // ChannelId.
                    combine(
                        privizaChannelFirestoreDataSource.getPrivizaChannels(loginInformation.userId.id, loginInformation.webUserId.id)
                            .also { channels ->
                                logger.d("Channels where current user is a member: ${channels.keys}")
                            },
                        privizaChannelFirestoreDataSource.getAccountMembers(loginInformation.userId.id)
                    ) { channels, allMembers ->
                        val nameCounter = NameCounter()
                        // One NameCounter is shared by all channels of a single emission and is
                        // created anew on the next, so nothing carries over between emissions.
                        // Conversions may return null, and those entries are removed by
                        // filterNotNull below.
                        channels.map { entry ->
                            val channelMembers = allMembers.filterMembersOnly(entry.value.members)
                            entry.toDomain(channelMembers, nameCounter)
                        }
                    }.map { it.filterNotNull().toSet() }
                }
                else -> flowOf(emptySet())
            }
        }
    }

    /**
     * Keeps only the entries whose web user id appears in members. With map keys a, b, c and
     * members ["a", "c", "x"], the result holds a and c, and "x" is ignored. An empty list gives
     * an empty map.
     */
    private fun Map<WebUserId, PrivizaChannelMember>.filterMembersOnly(members: List<String>): Map<WebUserId, PrivizaChannelMember> =
        filter { (webUserId, _) ->
            webUserId.id in members
        }

    private fun Map.Entry<ChannelId, PrivizaChannelData>.toDomain(
        members: Map<WebUserId, PrivizaChannelMember>,
        nameCounter: NameCounter
    ): PrivizaChannel? {
        return value.toDomain(
            channelId = key.id,
            members = members,
            nameCounter = nameCounter,
        )
    }
}
