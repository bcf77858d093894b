/*
 * Mirrors the Realtime Database node settings/<id>/notifications of the logged-in user into an
 * in-memory list and exposes the child keyed firstAnniversary from it. The init block collects the
 * login user id. A non-null id attaches the one shared value listener, and a null id detaches it
 * and clears the list. On each change the listener rebuilds the whole list and publishes it
 * through a state flow, which the subscription maps and deduplicates. Dismissing writes a flag
 * under that same node.
 */
package de.priviza.app.satellite.repository.system

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.util.getValueOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class FirstAnniversaryNotificationRepositorySatelliteImpl(
    getLoginInformationUseCase: GetLoginInformationUseCase,
    private val database: RealtimeDatabase,
    private val logger: Logger,
    private val coroutineScope: CoroutineScope
) : FirstAnniversaryNotificationRepository {

    private var masterSipId: String? = null

    private var notificationsRef: DatabaseReference? = null

    private val _notifications = MutableStateFlow<List<NotificationEntry>>(emptyList())
    private val notifications = _notifications.asStateFlow()

    // Same instance for adding and removing, so the listener can be detached again
    private val notificationsListener: ValueEventListener = createNotificationsListener()

    init {
        coroutineScope.launch {
            getLoginInformationUseCase.userId.collect { userId ->
                val sipId = userId?.id
                if (sipId == null) {
                    removeListener()
                    notificationsRef = null
                    _notifications.value = emptyList()
                } else if (notificationsRef == null) {
                    masterSipId = sipId
                    initListener()
                }
            }
        }
    }

    private fun createNotificationsListener(): ValueEventListener =
        object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val newNotificationList = mutableListOf<NotificationEntry>()
                snapshot.children.forEach { data ->
                    val notification = data.getValueOrNull(NotificationEntry::class.java)?.copy(name = data.key)
                    notification?.let {
                        newNotificationList.add(it)
                    }
                }
                logger.d("userNotifications: $newNotificationList")
                // Replaces the whole list, so an empty node yields an empty list.
                _notifications.value = newNotificationList
            }

            // Only logs; the list keeps its last value.
            override fun onCancelled(error: DatabaseError) {
                logger.i("Firebase error: ${error.message}")
                if (error.code == DatabaseError.PERMISSION_DENIED) {
                    logger.e("Error: Permission denied")
                }
            }
        }

    private fun initListener() {
        masterSipId?.let {
            // Id 42 gives the path settings/42/notifications.
            notificationsRef = database.instance.getReference("settings/$it/notifications")
            notificationsRef?.addValueEventListener(notificationsListener)
        }
    }

    private fun removeListener() {
        notificationsRef?.removeEventListener(notificationsListener)
    }

    /**
     * distinctUntilChanged compares entries with data class equality, so list updates that leave
     * this entry unchanged emit nothing.
     */
    override fun subscribeForFirstAnniversaryNotification(): Flow<NotificationEntry?> =
        notifications.map { notifications ->
            notifications.firstOrNull { it.name == "firstAnniversary" }
        }.distinctUntilChanged()

    override fun dismiss() {
        coroutineScope.launch {
            // Does nothing while no reference is held. Otherwise the write comes back through the
            // listener as an entry with dismissed true.
            notificationsRef?.child("firstAnniversary/dismissed")?.setValue(true)?.await()
        }
    }

    companion object
}
