package de.priviza.app.satellite.voip

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds what [VoipService] reports: whether its SIP stack runs, and the state of its last call.
 */
class SipManager {

    private val _isSipStackStarted = MutableStateFlow(false)
    val isSipStackStarted: StateFlow<Boolean> = _isSipStackStarted.asStateFlow()

    /**
     * Null until the first call is reported. It keeps the last state after the call has ended.
     */
    private val _callState = MutableStateFlow<SipCallState?>(null)
    val callState: StateFlow<SipCallState?> = _callState.asStateFlow()

    fun onSipStackStarted() {
        _isSipStackStarted.value = true
    }

    fun onSipStackStopped() {
        _isSipStackStarted.value = false
    }

    /**
     * state is a pjsip_inv_state value, statusCode a pjsip_status_code value.
     */
    fun updateCallState(state: Int, statusCode: Int, isOnHold: Boolean) {
        _callState.value = SipCallState(state, statusCode, isOnHold)
    }

    data class SipCallState(val state: Int, val statusCode: Int, val isOnHold: Boolean)
}
