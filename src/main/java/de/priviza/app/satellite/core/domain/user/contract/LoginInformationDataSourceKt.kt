/*
 * Provides flow extensions that first narrow login information to the Priviza variant and then
 * project a value from it, passing null through at each step; the JvmName annotation fixes the
 * Java class name for these top-level functions.
 */
@file:JvmName("LoginInformationDataSourceKt")

package de.priviza.app.satellite.core.domain.user.contract

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.asPrivizaOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A null input emits null without ever calling asPrivizaOrNull.
 */
fun Flow<LoginInformation?>.getPrivizaInformationOrNull(): Flow<LoginInformation.Priviza?> =
    this.map { loginInformation: LoginInformation? ->
        loginInformation
            ?.asPrivizaOrNull()
    }

fun <T> Flow<LoginInformation.Priviza?>.mapUserIdOrNull(
    reference: (LoginInformation.Priviza) -> T,
    logger: Logger
): Flow<T?> =
    this.map { userId: LoginInformation.Priviza? ->
        if (userId == null) {
            logger.i("UserId is null, return null reference.")
            null
        } else {
            // Runs only for a non-null value; a null value instead logs and emits null.
            reference(userId)
        }
    }
