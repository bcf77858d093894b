/*
 * Mirrors the signed-in user's voicemail node in the Firebase Realtime Database into a StateFlow
 * and writes announcement choices back to it. A coroutine started in init watches the login user
 * id. On login it stores the id as masterSipId and attaches one shared ValueEventListener; on
 * logout it detaches that listener, clears the reference and resets the raw state to null. Each
 * snapshot lands in _announcementSettings, which is mapped to AnnouncementSettings and kept hot
 * with stateIn. Writes go through selectAnnouncement, which updates the previous and selected
 * children; setVoicemailEnabled builds on it, and while no reference is set a write only reaches
 * tracking.
 */
package de.priviza.app.satellite.repository.voicemail

import androidx.annotation.VisibleForTesting
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DefaultAnnouncementSettingsRepositorySatelliteImpl(
    getLoginInformationUseCase: GetLoginInformationUseCase,
    private val database: RealtimeDatabase,
    private val tracking: TrackingService,
    private val logger: Logger,
    defaultDispatcher: CoroutineDispatcher
) : DefaultAnnouncementSettingsRepository {

    /**
     * A single listener instance is reused, so removeListener detaches exactly the object that
     * initListener attached.
     */
    private val announcementSettingsValueListener = createSettingsListener()

    @VisibleForTesting
    var announcementSettingsRef: DatabaseReference? = null

    @VisibleForTesting
    var masterSipId: String? = null

    /**
     * Raw DTO from the database. It is null only before the first snapshot or after logout,
     * because onDataChange replaces a missing node with an empty DTO.
     */
    private val _announcementSettings = MutableStateFlow<AnnouncementSettingsDto?>(null)
    override val announcementSettings = _announcementSettings
        .map { announcementSettingsDto ->
            announcementSettingsDto?.let {
                // VOICEMAIL_DISABLED in the selected field marks voicemail as off; it is exposed
                // as activeAnnouncement = null and enabled = false.
                val isVoiceMailDisabled = it.selected == VOICEMAIL_DISABLED

                // For example, selected "VOICEMAIL_DISABLED" yields AnnouncementSettings(null,
                // false), while "A1" yields ("A1", true).
                val selected = when {
                    isVoiceMailDisabled -> null
                    else -> it.selected
                }

                AnnouncementSettings(
                    activeAnnouncement = selected,
                    enabled = !isVoiceMailDisabled,
                )
            }
        }
        .stateIn(
            scope = CoroutineScope(defaultDispatcher),
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    init {
        CoroutineScope(defaultDispatcher).launch {
            getLoginInformationUseCase.userId.collect { userId ->
                val sipId = userId?.id
                val isLoggedOut = sipId == null

                if (isLoggedOut) {
                    // The listener is detached before the reference is cleared; otherwise it would
                    // stay on the old path and keep writing state after logout.
                    removeListener()
                    announcementSettingsRef = null
                    _announcementSettings.value = null
                } else if (announcementSettingsRef == null) {
                    masterSipId = sipId
                    initListener()
                }
            }
        }
    }

    private fun createSettingsListener(): ValueEventListener {
        return object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                logger.i("Run into firebase error: ${error.message}")

                // Permission denied is also logged at error level; no cancellation changes the
                // exposed state.
                if (error.code == DatabaseError.PERMISSION_DENIED) {
                    logger.e("Error was permission denied")
                }
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                // A missing node yields null, which is replaced by a default DTO so the mapped
                // state becomes non-null once data arrives.
                val announcementSettingsDto = snapshot
                    .getValue(AnnouncementSettingsDto::class.java)
                    ?: AnnouncementSettingsDto()

                _announcementSettings.value = announcementSettingsDto
            }
        }
    }

    @VisibleForTesting
    fun initListener() {
        // The path is settings/<masterSipId>/voicemail, so masterSipId must be set first, as the
        // init collector does.
        announcementSettingsRef = database.instance.getReference("${SETTINGS}/${masterSipId}/voicemail")
        announcementSettingsRef?.addValueEventListener(announcementSettingsValueListener)
    }

    @VisibleForTesting
    fun removeListener() {
        announcementSettingsRef?.removeEventListener(announcementSettingsValueListener)
    }

    override fun selectAnnouncement(announcementId: String) {
        // This reads the last value received from the database, not any local write still pending.
        val currentSelected = _announcementSettings.value?.selected

        announcementSettingsRef?.run {
            // Stores the current selection (unless it is VOICEMAIL_DISABLED) as previous before
            // overwriting it, so setVoicemailEnabled(true) can restore it.
            if (currentSelected != VOICEMAIL_DISABLED) {
                // If nothing was selected yet, null is written, which Firebase treats as removing
                // the previous child.
                child(PREVIOUS).setValue(currentSelected)
            }
            child(SELECTED).setValue(announcementId)
        }

        // Tracking fires even when no reference is set and nothing was written.
        tracking.trackSwitchAnnouncement(announcement = announcementId)
    }

    override fun setVoicemailEnabled(enabled: Boolean) {
        if (enabled) {
            // Falls back to VOICEMAIL_SATELLITE_BOT when no previous id is stored. Trace: with A1
            // selected, disabling stores previous = A1; enabling selects A1 again, and because the
            // current value is VOICEMAIL_DISABLED, previous stays A1.
            val previousId = _announcementSettings.value?.previous
                ?: VOICEMAIL_SATELLITE_BOT

            selectAnnouncement(announcementId = previousId)
        } else {
            selectAnnouncement(announcementId = VOICEMAIL_DISABLED)
        }
    }

    companion object {
        private const val PREVIOUS = "previous"
        private const val SELECTED = "selected"
        private const val SETTINGS = "settings"
        private const val VOICEMAIL_DISABLED = "VOICEMAIL_DISABLED"
        private const val VOICEMAIL_SATELLITE_BOT = "VOICEMAIL_SATELLITE_BOT"
    }
}
