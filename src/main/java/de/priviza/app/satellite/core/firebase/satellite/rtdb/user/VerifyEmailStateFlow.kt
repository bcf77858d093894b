package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.user.model.EmailVerificationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VerifyEmailStateFlow(private val source: Flow<UserDetails?>) :
  Flow<EmailVerificationState> {
  override suspend fun collect(collector: FlowCollector<EmailVerificationState>) {
    source.collect { details ->
      collector.emit(details?.verifyEmailState.toDomain())
    }
  }
}
