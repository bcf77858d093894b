/*
 * Keeps the user's default reachability settings in sync with a per-user node in the Firebase
 * Realtime Database. The logged-in user id is mapped to a database reference. A value listener on
 * that reference feeds one shared settings flow, which is mapped into the slider-state and
 * ringtone flows. Writes use the same current reference, so while no user is logged in the setters
 * write nothing. Every flow starts eagerly in the application scope, so listening begins as soon
 * as the repository is constructed.
 */
package de.priviza.app.satellite.repository

import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.settings.profiles.calculateProfileParameters
import de.priviza.app.satellite.settings.profiles.parseFirebaseStateIntoSliderState
import de.priviza.app.satellite.ui.SliderState
import de.priviza.app.satellite.util.FailedTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

class DefaultReachabilityRepositorySatelliteImpl(
  getLoginInformationUseCase: GetLoginInformationUseCase,
  applicationScope: CoroutineScope,
  private val database: RealtimeDatabase,
  private val logger: Logger
) :
  DefaultReachabilityRepository {

  /**
   * Holds null when userId or its id is null, and also before the first user value arrives.
   */
  private val defaultReachabilityReference: StateFlow<DatabaseReference?> =
    getLoginInformationUseCase.userId.map { userId ->
      userId?.id?.let { database.instance.getReference("settings/$it/reachability/default") }
    }.stateIn(
      applicationScope,
      SharingStarted.Eagerly,
      null
    )

  // Switches to the listener of the current user's reference; empty while logged out
  private val userDefaultReachability: SharedFlow<DefaultReachabilitySettings?> = defaultReachabilityReference
    .flatMapLatest { userReachabilityReferenceNotNullable ->
      userReachabilityReferenceNotNullable?.let { readUserDefaultReachability(it) } ?: emptyFlow()
    }
    .shareIn(applicationScope, SharingStarted.Eagerly)

  override val defaultReachabilitySliderState: StateFlow<SliderState> =
    userDefaultReachability
      .map { userDefaultSettings: DefaultReachabilitySettings? ->
        logger.d("Reachability Parameters: $userDefaultSettings.")
        // A null value, such as a node with no data, maps to THREE, the same value the flow starts
        // with.
        userDefaultSettings?.let {
          parseFirebaseStateIntoSliderState(
            it.dnd,
            it.notification,
            it.ringtoneMuted
          )
        } ?: SliderState.THREE
      }
      .stateIn(applicationScope, SharingStarted.Eagerly, SliderState.THREE)

  private fun parseDefaultReachabilityParameters(firebaseData: DataSnapshot): DefaultReachabilitySettings? {
    return try {
      // A type mismatch throws DatabaseException. The error is logged and replaced by a
      // default-constructed settings object, so collectors still get a value.
      firebaseData.getValue(DefaultReachabilitySettings::class.java)
    } catch (ex: DatabaseException) {
      logger.e(ex, "Could not fetch profile configuration. Error: ${ex.message}")
      DefaultReachabilitySettings()
    }
  }

  /**
   * The listener is added when collection starts and removed in awaitClose when the collector is
   * cancelled. flatMapLatest cancels that collector when the user's reference changes.
   */
  private fun readUserDefaultReachability(userReachabilityReference: DatabaseReference): Flow<DefaultReachabilitySettings?> =
    callbackFlow {
      val valueEventListener = object : ValueEventListener {
        // Only logs; the channel is not closed, so the derived state flows keep their last values.
        override fun onCancelled(error: DatabaseError) {
          logger.i("Run into firebase error: ${error.message}")
          if (error.code == DatabaseError.PERMISSION_DENIED) {
            logger.e("Error was permission denied")
          }
        }

        override fun onDataChange(snapshot: DataSnapshot) {
          // trySend does not suspend, since the callback runs outside the coroutine; a failed send
          // is dropped.
          trySend(parseDefaultReachabilityParameters(snapshot))
        }

      }
      logger.d("initialize firebase listener for default reachability")
      userReachabilityReference.addValueEventListener(valueEventListener)
      awaitClose {
        userReachabilityReference.removeEventListener(valueEventListener)
      }
    }

  /**
   * Without a current reference, returns a FailedTask instead of writing.
   */
  private fun saveDefaultReachabilityParameters(defaultReachabilitySettings: DefaultReachabilitySettings): Task<Void> = defaultReachabilityReference.value?.setValue(defaultReachabilitySettings) ?: FailedTask<Void>()

  /**
   * A null settings value yields SYSTEM_DEFAULT; otherwise the stored string goes through
   * RingTone.mapStringTo.
   */
  override val ringTone: StateFlow<RingTone> = userDefaultReachability.map {
    it?.let { RingTone.mapStringTo(it.ringtone) } ?: RingTone.SYSTEM_DEFAULT
  }
    .stateIn(applicationScope, SharingStarted.Eagerly, RingTone.SYSTEM_DEFAULT)

  /**
   * Blocks the calling thread until a one-time read of the ringtone child finishes. Returns null
   * when there is no reference, no value, or a non-string value.
   */
  override fun getRingtone(): RingTone? = runBlocking {
    defaultReachabilityReference
      .value
      ?.child("ringtone")
      ?.get()
      ?.await()?.value
      ?.let { it as? String }
      ?.let { RingTone.mapStringTo(it) }
  }

  override fun setReachabilityBy(newSliderState: SliderState) {
    // setValue replaces the whole node, so the current ringtone from the flow is written back
    // alongside the computed dnd, notification and ringtoneMuted values.
    val parameters = calculateProfileParameters("", "", newSliderState)
    saveDefaultReachabilityParameters(
      DefaultReachabilitySettings(
        parameters.dnd,
        parameters.notification,
        parameters.ringtoneMuted,
        ringTone.value.toString()
      )
    )
  }

  override fun setRingtone(sound: RingTone) {
    // Writes only the ringtone child and leaves the other fields as they are. Does nothing while
    // logged out.
    defaultReachabilityReference.value?.run {
      child("ringtone").setValue(sound.toString())
    }
  }
}
