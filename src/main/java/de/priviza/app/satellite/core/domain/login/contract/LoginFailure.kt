package de.priviza.app.satellite.core.domain.login.contract

/**
 * The server refused the login, or it failed for a reason other than the connection.
 */
class LoginFailure(message: String, cause: Throwable?) : Exception(message, cause)
