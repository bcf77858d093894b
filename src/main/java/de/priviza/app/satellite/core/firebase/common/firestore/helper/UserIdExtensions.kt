package de.priviza.app.satellite.core.firebase.common.firestore.helper

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Query
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.contract.mapUserIdOrNull
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import kotlinx.coroutines.flow.Flow

fun Flow<LoginInformation.Priviza?>.safeCollection(
    logger: Logger,
    reference: (LoginInformation.Priviza) -> CollectionReference?,
): Flow<CollectionReference?> = mapUserIdOrNull(reference, logger)

/**
 * Emits null while there is no priviza login or reference returns null.
 */
fun Flow<LoginInformation.Priviza?>.safeDocument(
    logger: Logger,
    reference: (LoginInformation.Priviza) -> DocumentReference?,
): Flow<DocumentReference?> = mapUserIdOrNull(reference, logger)

/**
 * Unlike the helpers above, reference receives any LoginInformation, not only Priviza, and no
 * logger is passed.
 */
fun GetLoginInformationUseCase.safeQuery(
    reference: (LoginInformation) -> Query?,
): Flow<Query?> = mapUserIdOrNull(reference)
