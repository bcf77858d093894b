/*
 * Mirrors one channel's not-reachable announcement settings from the Realtime Database into a
 * state flow and writes changes back to the same node. A login collector attaches the value
 * listener when a user id appears. When the id becomes null, it detaches the listener and clears
 * the state. The listener pushes each snapshot into the private mutable flow, which is mapped to
 * domain settings and shared eagerly. Writes go through the current reference, so they are
 * silently dropped while no listener is attached.
 */
package de.priviza.app.satellite.repository.voicemail

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class ChannelAnnouncementSettingsRepository(
  getLoginInformationUseCase: GetLoginInformationUseCase,
  private val database: RealtimeDatabaseWithAnnouncements,
  private val channelId: String,
  private val logger: Logger,
  defaultDispatcher: CoroutineDispatcher,
) : DefaultAnnouncementSettingsRepository {

  /**
   * Non-null only while the listener is attached, and it also acts as the guard against attaching
   * twice.
   */
  private var announcementSettingsRef: DatabaseReference? = null

  /**
   * Created once so that removeEventListener receives the same object that was added.
   */
  private val announcementSettingsValueListener = createSettingsListener()

  private val _announcementSettings = MutableStateFlow<ChannelAnnouncementSettingsDto?>(null)
  override val announcementSettings = _announcementSettings
    .map { dto -> dto?.let { AnnouncementSettings(it.destination, it.enabled) } }
    .stateIn(
      CoroutineScope(defaultDispatcher),
      SharingStarted.Eagerly,
      null,
    )

  init {
    logger.d("Init AnnouncementSettingsRepository for channel $channelId")

    // Attach the database listener once a user is logged in, detach it on logout
    CoroutineScope(defaultDispatcher).launch {
      getLoginInformationUseCase.userId.collect {
        when (it?.id) {
          null -> {
            removeListener()
            _announcementSettings.value = null
          }
          else -> {
            // Later non-null ids, such as a second emission or a switch to another user, keep the
            // existing reference, because the path depends only on channelId.
            if (announcementSettingsRef == null) {
              initListener()
            }
          }
        }
      }
    }
  }

  private fun createSettingsListener(): ValueEventListener = object : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
      val dto = snapshot.getValue(ChannelAnnouncementSettingsDto::class.java)
      // A missing node gives a default DTO rather than null, so a logged-in user with no stored
      // settings still gets non-null settings.
      _announcementSettings.value = dto ?: ChannelAnnouncementSettingsDto()
    }

    override fun onCancelled(error: DatabaseError) {
      logger.i("Run into firebase error: ${error.message}")
      // Only permission denial gets an error-level log, while every other code is logged only at
      // info level.
      when (error.code) {
        DatabaseError.PERMISSION_DENIED -> logger.e("Error was permission denied")
      }
    }
  }

  private fun initListener() {
    announcementSettingsRef = database.instance.getReference("settings/$channelId/notReachable")
    announcementSettingsRef?.addValueEventListener(announcementSettingsValueListener)
  }

  private fun removeListener() {
    announcementSettingsRef?.removeEventListener(announcementSettingsValueListener)
    announcementSettingsRef = null
  }

  override fun selectAnnouncement(announcementId: String) {
    announcementSettingsRef?.child("destination")?.setValue(announcementId)
    // The two children are written separately, so observers may briefly see the new destination
    // before the type is set.
    announcementSettingsRef?.child("type")?.setValue("ANNOUNCEMENT")
  }

  override fun setVoicemailEnabled(enabled: Boolean) {
    announcementSettingsRef?.child("enabled")?.setValue(enabled)
    announcementSettingsRef?.child("type")?.setValue("ANNOUNCEMENT")
  }
}
