package de.priviza.app.satellite.core.domain.login.usecase

import de.priviza.app.satellite.core.domain.user.model.UserId

sealed interface LoginResult {
    /**
     * accessToken may be null even when the login succeeded.
     */
    data class Success(val userId: UserId, val accessToken: String?) : LoginResult

    data object LoginFailure : LoginResult

    data object LoginPreconditionsFailed : LoginResult

    data object EmailIsNotSatellite : LoginResult

    /**
     * If the app gets a connection error while trying to login.
     */
    data object ConnectionError : LoginResult
}
