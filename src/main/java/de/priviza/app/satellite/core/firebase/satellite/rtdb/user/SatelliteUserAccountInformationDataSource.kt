package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.user.model.EmailVerificationState

/**
 * A missing stored state maps to NONE, so callers always get a non-null domain value.
 */
internal fun EmailVerificationStateModel?.toDomain(): EmailVerificationState = when (this) {
  EmailVerificationStateModel.VERIFIED -> EmailVerificationState.VERIFIED
  EmailVerificationStateModel.PENDING -> EmailVerificationState.PENDING
  EmailVerificationStateModel.BOUNDS -> EmailVerificationState.BOUNDS
  EmailVerificationStateModel.NONE -> EmailVerificationState.NONE
  null -> EmailVerificationState.NONE
}
