package de.priviza.app.satellite.core.domain.login.contract

/**
 * The login request could not reach the server, for example because the host could not be
 * resolved.
 */
class ConnectionError(message: String, cause: Throwable?) : Exception(message, cause)
