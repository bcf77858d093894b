/*
 * Changes channels for the logged-in user. Setting that user's active flag and renaming a channel
 * write straight to the realtime database. Leaving a channel goes through a cloud API client,
 * using a URL taken from remote config. The user id is cached from a login flow that a background
 * coroutine starts collecting at construction. Until that flow first emits, activeForChannel
 * fails.
 */
package de.priviza.app.satellite.repository.channel

import com.google.android.gms.tasks.Task

import de.priviza.app.satellite.client.satellite.ChannelClientFactory
import de.priviza.app.satellite.client.satellite.request.LeaveChannelRequest
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements
import de.priviza.app.satellite.util.FailedTask

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelOperationsRepository(
	private val remoteConfigDataSource: RemoteConfigDataSource,
	private val database: RealtimeDatabaseWithAnnouncements,
	private val cloudApi: ChannelClientFactory,
	getLoginInformationUseCase: GetLoginInformationUseCase,
	defaultDispatcher: CoroutineDispatcher,
) {

	/**
	 * Written by the collector coroutine and read on caller threads.
	 */
	@Volatile
	private var userId: String? = null

	init {
		CoroutineScope(defaultDispatcher).launch {
			getLoginInformationUseCase.userId.collect {
				userId = it?.id
			}
		}
	}

	fun activeForChannel(channelId: String, active: Boolean): Task<Void> {
		val currentUserId = userId
		// A null id gives null from isEmpty(), and null != false is true, so both null and empty
		// ids fail.
		if (currentUserId?.isEmpty() != false) {
			return FailedTask("UserId was empty. User logged out?")
		}

		if (channelId.isEmpty()) {
			return FailedTask("ChannelId was empty.")
		}

		// Writes only the active flag under data/<channel>/members/<user>.
		return database.instance.reference
			.child("data/$channelId/members/$currentUserId/active")
			.setValue(active)
	}

	fun changeChannelName(newName: String, channelId: String): Task<Void> {
		if (newName.isEmpty()) {
			return FailedTask("Empty channelName not allowed")
		}

		if (channelId.isEmpty()) {
			return FailedTask("ChannelId was empty.")
		}

		return database.instance.reference
			.child("data/$channelId/name")
			.setValue(
				newName,
			)
	}

	/**
	 * Returns false if no client is available, if the call returns null, or if the response is
	 * unsuccessful.
	 */
	suspend fun leaveChannel(channelId: String): Boolean {
		val url = remoteConfigDataSource.apiChannelLeaveUrl
		val api = cloudApi.getInstance() ?: return false
		return api.leaveChannel(url, LeaveChannelRequest(channelId))
			?.isSuccessful ?: false
	}
}
