package de.priviza.app.satellite.client.satellite.request

import androidx.annotation.Keep

/**
 * Holds one mutable voucher code, compared and hashed by value as a data class.
 */
@Keep
data class RedeemVoucherRequest(var code: String)
