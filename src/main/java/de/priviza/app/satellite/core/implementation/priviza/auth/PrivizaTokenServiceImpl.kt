/*
 * Turns the stored token string of the current priviza login into a usable access token,
 * refreshing it when it has expired. Login information becomes a user id state, and each id
 * switches to that user's stored token flow. Each stored value is split into a FatToken, checked
 * for expiry and refreshed if needed. The result is shared to privizaToken, which exposes only the
 * access token. Refreshing reads the user id state again and writes the new pair back through the
 * data source.
 */
package de.priviza.app.satellite.core.implementation.priviza.auth

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.model.PrivizaFirebaseUserId
import de.priviza.app.satellite.core.domain.user.model.asPrivizaOrNull
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenDataSource
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenRefreshClient
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform

// The access and id tokens are stored together in one string, separated by a colon.
internal fun FatToken.asFirebaseFormat() = "${accessToken}:${idToken}"

/**
 * The access token is the part before the first colon, so "acc:id" gives "acc"; a string without a
 * colon is returned whole.
 */
internal fun String?.getAccessToken(): String? = this?.let { value ->
    value.split(":").firstOrNull()
}

/**
 * The id token is the part after the last colon, so "acc:id" gives "id"; without a colon this is
 * the same whole string as the access token.
 */
internal fun String?.getIdToken(): String? = this?.let { value ->
    value.split(":").lastOrNull()
}

class PrivizaTokenServiceImpl(
    private val privizaTokenDataSource: PrivizaTokenDataSource,
    private val privizaTokenRefreshClient: PrivizaTokenRefreshClient,
    loginInformationUseCase: GetLoginInformationUseCase,
    defaultDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) : PrivizaTokenService {

    /**
     * Null when there is no login or the login is not a priviza one. It starts eagerly so
     * refreshToken can read the current value synchronously.
     */
    private val privizaFirebaseUserId =
        loginInformationUseCase.loginInformation.map {
            it?.asPrivizaOrNull()?.privizaFirebaseUserID
        }.stateIn(CoroutineScope(defaultDispatcher), SharingStarted.Eagerly, null)

    /**
     * flatMapLatest drops the previous user's token flow when the id changes, and the replay of
     * one keeps the latest FatToken for privizaToken.
     */
    private val fatToken =
        privizaFirebaseUserId.flatMapLatest { firebaseUserId ->
            if (firebaseUserId?.id == null) {
                // A missing user or id yields one null, so privizaToken falls back to null after
                // logout.
                flowOf(null)
            } else {
                getFatTokenForUser(firebaseUserId)
            }
        }.shareIn(CoroutineScope(defaultDispatcher), SharingStarted.Eagerly, 1)

    /**
     * Started eagerly, as its readers only take its current value; null until a token is read.
     */
    override val privizaToken: StateFlow<String?> =
        fatToken.map {
            val accessToken = it?.accessToken
            logger.d("found priviza login token: ${accessToken != null}")
            accessToken
        }.stateIn(CoroutineScope(defaultDispatcher), SharingStarted.Eagerly, null)

    // Expired access tokens are refreshed before they are emitted.
    private suspend fun getFatTokenForUser(firebaseUserId: PrivizaFirebaseUserId): Flow<FatToken?> {
        logger.d("Reading token for firebase user ${firebaseUserId.id}")
        return privizaTokenDataSource.getPrivizaToken(firebaseUserId.id).map {
            val idToken = it.getIdToken()
            // Both parts must be present; a null stored value gives null here and then reaches the
            // null branch below.
            if (idToken != null) {
                val accessToken = it.getAccessToken()
                if (accessToken != null) {
                    FatToken(idToken, accessToken)
                } else {
                    null
                }
            } else {
                null
            }
        }.transform { token: FatToken? ->
            if (token == null) {
                logger.w("Tried to refresh null priviza Token! Aborting.")
                emit(null)
            } else {
                if (!isValidAccessToken(token.accessToken)) {
                    logger.i("Stored priviza Token has expired.")
                    // The stored id token is reused, and a failed refresh emits null instead of
                    // the expired pair.
                    emit(refreshToken(token.idToken))
                } else {
                    logger.d("Stored priviza Token is valid")
                    emit(token)
                }
            }
        }
    }

    internal fun isValidAccessToken(accessToken: String): Boolean {
        logger.d("called isValidToken")
        return isJwtTokenAndNotExpired(accessToken)
    }

    internal suspend fun refreshToken(idToken: String): FatToken? {
        logger.d("token refresh requested")
        logger.d("getting current firebase userId")
        // Reads the eager StateFlow's current value; if the login is gone by now, no refresh is
        // attempted.
        val userId = privizaFirebaseUserId.value?.id
        if (userId == null) {
            return null
        }
        logger.d("got it ${PrivizaFirebaseUserId(userId)}")
        logger.d("now trying to refresh the token")

        val accessToken = privizaTokenRefreshClient.refreshToken(idToken)
        if (accessToken == null) {
            logger.e("didn't work")
            return null
        }
        logger.d("have gotten new token. writing back to firestore")
        val fatToken = FatToken(idToken, accessToken)
        val firebaseToken = fatToken.asFirebaseFormat()
        // The new pair is written in the colon format before returning, so the stored string
        // carries the fresh access token.
        privizaTokenDataSource.updatePrivizaToken(userId, firebaseToken)
        logger.d("successfully written")
        return fatToken
    }
}
