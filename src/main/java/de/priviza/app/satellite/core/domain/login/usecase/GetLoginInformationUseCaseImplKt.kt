package de.priviza.app.satellite.core.domain.login.usecase

import com.google.firebase.database.DatabaseReference

import de.priviza.app.satellite.core.domain.user.model.LoginInformation

import kotlinx.coroutines.flow.Flow

/**
 * Exists to perform a safe reference on the [LoginInformation] data source
 *
 * @param reference simplified reference to perform once user information is acquired
 */
fun GetLoginInformationUseCase.safeReference(
    reference: (LoginInformation) -> DatabaseReference
): Flow<DatabaseReference?> = mapUserIdOrNull(reference)
