/*
 * Tracks whether the logged-in user's account carries a pending-deletion flag in the Realtime
 * Database and exposes it as a Boolean flow. A collector started in init watches the user id. A
 * new id, when no reference is held, is stored and a value listener is attached. A null id
 * detaches the listener, clears state and resets the flow to false. The listener pushes each
 * snapshot into the flow, and markAccountIsInDeletion writes to the same path.
 */
package de.priviza.app.satellite.repository

import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.util.FailedTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AccountDeletionRepository(
  getLoginInformationUseCase : GetLoginInformationUseCase,
  private val database : RealtimeDatabase,
  private val applicationScope : CoroutineScope,
  private val logger : Logger
) {

  /**
   * Starts false, so collectors see false before any snapshot arrives.
   */
  private val _isAccountInDeletion : MutableStateFlow<Boolean> = MutableStateFlow(false)
  private var ref : DatabaseReference? = null
  private val valueListener = createListener()
  /**
   * Set only by the user id collector, and read by initListener and markAccountIsInDeletion, so
   * neither acts before an id is seen.
   */
  private var masterSipId : String? = null

  init {
    applicationScope.launch {
      getLoginInformationUseCase.userId.collect {
        val masterSipId = it?.id

        if (masterSipId == null) {
          // Must run before ref is cleared, since removal goes through ref.
          removeListener()
          ref = null
          this@AccountDeletionRepository.masterSipId = null
          applicationScope.launch {
            _isAccountInDeletion.emit(false)
          }
        } else if (ref == null) {
          // A different id arriving while ref is set leaves the stored id and listener unchanged.
          this@AccountDeletionRepository.masterSipId = masterSipId
          initListener()
        }
      }
    }
  }

  private fun createListener() = object : ValueEventListener {
    override fun onCancelled(error : DatabaseError) {
      logger.i("Run into firebase error: ${error.message}")
      if (error.code == DatabaseError.PERMISSION_DENIED) {
        logger.e("Error was permission denied")
      }
    }

    override fun onDataChange(snapshot : DataSnapshot) {
      // A missing value gives null, which is emitted as false.
      val isInDeletion = snapshot.getValue(Boolean::class.java)
      logger.d("Account Deletion Repository: onDataChange - new value: ${snapshot.value}")

      applicationScope.launch {
        _isAccountInDeletion.emit(isInDeletion == true)
      }
    }

  }

  private fun removeListener() {
    // The error is logged only when ref is null, for example on a null id with no listener
    // attached.
    ref?.removeEventListener(valueListener) ?: logger.e("Account Deletion Repository: Unable to remove event listener")
  }

  val isAccountInDeletion : Flow<Boolean>
    get() = _isAccountInDeletion

  /**
   * Does nothing without a stored id, and replaces ref on each call.
   */
  fun initListener() {
    masterSipId?.let {
      ref = database.instance.getReference("settings/$it/pendingAccountDeletion")
      ref?.addValueEventListener(valueListener)
    }
  }

  /**
   * Without a known user id nothing is written and a failed task is returned. False takes the mark
   * back.
   */
  fun markAccountIsInDeletion(isInDeletion : Boolean = true) : Task<Void> {
    // Writes the path the listener watches, so a successful write also reaches
    // isAccountInDeletion.
    return masterSipId?.let {
      database.instance.getReference("settings/$it/pendingAccountDeletion")
    }?.setValue(isInDeletion)
      ?: FailedTask("Account Deletion Repository: Feature Toggle \"settings/\${userID}/pendingAccountDeletion\" could not be set to $isInDeletion.")
  }
}
