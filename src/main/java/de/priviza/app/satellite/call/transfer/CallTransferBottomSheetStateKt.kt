/*
 * Two small mappers for the call-transfer sheet: one narrows a call-state stream to its call id,
 * the other converts channel online status to the UI enum.
 */
package de.priviza.app.satellite.call.transfer

import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.call.model.ChannelMemberOnlineStatus
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.ui.call.transfer.ContactStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Any state not implementing HasCallId emits null, so collectors see null whenever no identifiable
 * call exists.
 */
@Suppress("FunctionNaming")
internal fun Flow<CallState>.mapCallStateToCallId(): Flow<CallId?> =
  map { (it as? CallState.HasCallId)?.callId }

internal fun ChannelMemberOnlineStatus.toContactStatus(): ContactStatus =
  when (this) {
    ChannelMemberOnlineStatus.Reachable -> ContactStatus.REACHABLE
    ChannelMemberOnlineStatus.NotReachable -> ContactStatus.NOT_REACHABLE
  }
