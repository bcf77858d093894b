/*
 * Lists the four kinds of account origin as plain constants, with no behaviour.
 */
package de.priviza.app.satellite.core.domain.user.model

enum class AccountOrigin {
    ORGANISATION_ACCOUNT, APP_ACCOUNT, COMPANY_ACCOUNT, PRIVIZA_ACCOUNT
}
