/*
 * Mirrors the plusExpired flag stored in Firebase Realtime Database under
 * settings/<masterSipId>/notifications into a StateFlow, following the logged-in user. On
 * construction, a coroutine on defaultDispatcher collects the user id stream. A null id detaches
 * the listener and resets the state, while a non-null id arriving with no reference held attaches
 * the shared valueListener. Updates arrive in onDataChange, which writes the flag into
 * _plusExpired. Deletion writes straight to the plusExpired child using the last stored
 * masterSipId and returns a failed Task when none is set.
 */
package de.priviza.app.satellite.repository

import androidx.annotation.VisibleForTesting
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.util.FailedTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingsNotificationRepositorySatelliteImpl(
    getLoginInformationUseCase: GetLoginInformationUseCase,
    private val database: RealtimeDatabase,
    private val logger: Logger,
    defaultDispatcher: CoroutineDispatcher,
) : SettingsNotificationRepository {
    /**
     * Non-null exactly while valueListener is attached; the init collector uses it to decide
     * whether to attach.
     */
    private var ref: DatabaseReference? = null
    /**
     * Last non-null user id, read by both initListener and deletePlusExpiredNotification.
     */
    private var masterSipId: String? = null

    /**
     * Null stands for no user or no data yet.
     */
    private val _plusExpired = MutableStateFlow<Boolean?>(null)
    override val plusExpired: Flow<Boolean?> = _plusExpired

    /**
     * One shared instance, so removeEventListener detaches the same object that was added. It is
     * declared above init so it is already set when the collector calls initListener.
     */
    private val valueListener: ValueEventListener = createListener()

    private fun createListener(): ValueEventListener = object : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            // Only logs; _plusExpired keeps whatever value it last held.
            logger.i("Run into firebase error: ${error.message}")
            if (error.code == DatabaseError.PERMISSION_DENIED) {
                logger.e("Error was permission denied")
            }
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            // A missing node or a missing field leaves the flag null.
            val isExpired = snapshot.getValue(NotificationPlusExpired::class.java)
            _plusExpired.value = isExpired?.plusExpired
        }
    }

    init {
        CoroutineScope(defaultDispatcher).launch {
            getLoginInformationUseCase
                .userId
                .collect {
                    val newMasterSipId = it?.id
                    // An id arriving while ref is already set matches neither branch, so the
                    // listener and masterSipId stay as they are.
                    when {
                        // when no valid config was provided, we want to throw away the settings notification object
                        newMasterSipId == null -> {
                            // Detaching first stops the old node's updates from writing into
                            // _plusExpired after it has been reset.
                            removeListener()
                            _plusExpired.value = null
                            masterSipId = null
                        }

                        // when we have not retrieved the ref, we want to retrieve it now.
                        ref == null -> {
                            // Must be assigned before initListener, which reads masterSipId and
                            // does nothing while it is null.
                            masterSipId = newMasterSipId

                            // initialize listener
                            initListener()
                        }
                    }
                }
        }
    }

    /**
     * Registers the value listener on the notifications node of the current masterSipId.
     */
    @VisibleForTesting
    internal fun initListener() {
        masterSipId?.let { masterSipId ->
            ref = database
                .instance
                .getReference("settings/$masterSipId/notifications")

            // Firebase delivers the current value once right after registration, and again on each
            // change.
            ref?.addValueEventListener(valueListener)
        }
    }

    @VisibleForTesting
    internal fun removeListener() {
        // Does nothing when not attached. Clearing ref lets the next non-null id attach again.
        ref?.removeEventListener(valueListener)
        ref = null
    }

    override fun deletePlusExpiredNotification(): Task<Void> {
        // A local copy lets the null check smart-cast the mutable property.
        val masterSipId = masterSipId
        if (masterSipId != null) {
            val dataToDelete = database
                .instance
                .getReference("settings/$masterSipId/notifications/plusExpired")
            // Removes only the plusExpired child; an attached listener on the parent node is
            // notified of the change.
            return dataToDelete.removeValue()
        }
        return FailedTask("satellite id was not set. missing customer identification")
    }
}
